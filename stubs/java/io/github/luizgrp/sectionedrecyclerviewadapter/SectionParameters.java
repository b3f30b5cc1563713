// Stand-in for the sectioned RecyclerView adapter library (not served by any registry).
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** The layouts of a section's items and of its header (0 for none). */
public final class SectionParameters {
    /**
     * The library's footer, loading, failed and empty layouts are left out.
     */
    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(int itemResourceId, int headerResourceId) {
        this.itemResourceId = itemResourceId;
        this.headerResourceId = headerResourceId;
    }

    public static class Builder {
        private final int itemResourceId;
        private int headerResourceId;

        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(itemResourceId, headerResourceId);
        }
    }
}
