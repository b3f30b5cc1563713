/*
 * Supplies rows for a list of FileListEntry objects. Each row shows a name, a metadata line from
 * _Util.prepareMeta, an icon chosen by file type and an optional checkbox. Row views are reused
 * through a ViewHolder stored in the view's tag. The checkbox writes its state back into the
 * entry, so the files list itself records which entries are selected, and isSelectable only
 * controls whether the checkboxes are visible.
 */
package com.ixrinex.ixrinex.adapters;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrinex.ixrinex.R;
import com.ixrinex.ixrinex._model.FileListEntry;
import com.ixrinex.ixrinex._util._Util;

import java.util.List;

public class FileListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	private Activity mContext;
	
	public List<FileListEntry> files;
	
	/**
	 * getView reads this flag, so a change only shows on rows bound afterwards.
	 */
	public boolean isSelectable = false;

	public FileListAdapter(Activity context, List<FileListEntry> files) {
		super();
		this.mContext = context;
		this.files = files;
		this.mInflater = context.getLayoutInflater();
	}

	public int getCount() {
		// A null list counts as empty instead of throwing.
		if (files == null)
			return 0;
		
		return files.size();
	}

	public Object getItem(int position) {
		if (files == null)
			return null;
		
		return files.get(position);
	}

	public List<FileListEntry> getItems() {
		return files;
	}

	public long getItemId(int position) {
		// The position serves as the id, so ids do not follow entries when the list changes.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
		ViewHolder mViewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout._explorer_item, paramViewGroup, false);
			mViewHolder = new ViewHolder(convertView, position);
			convertView.setTag(mViewHolder);

		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		final FileListEntry entry = files.get(position);

		mViewHolder.resName.setText(entry.getName());

		// A thumbnail still loading for the row's previous file must not land on this one.
		Glide.clear(mViewHolder.resIcon);
		// Icons are chosen in this order: pictures, then .apk archives, then videos, then a
		// generic type icon from _Util.getIcon.
		if (_Util.isPicture(entry.getPath())) {
			mViewHolder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// thumbnail(0.1f) first shows a copy at a tenth of the size while the full image
			// loads.
			Glide.with(mContext)
			.load(Uri.fromFile(entry.getPath()))
			.thumbnail(0.1f)
			.into(mViewHolder.resIcon);
		} else if(entry.getPath().getAbsolutePath().endsWith(".apk")) {
			mViewHolder.resIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			PackageManager mPackageManager = mContext.getPackageManager();
	        PackageInfo mPackageInfo = mPackageManager.getPackageArchiveInfo(entry.getPath().getAbsolutePath(), 0);
	        
	        if (mPackageInfo != null) {
	        	// Points the archive's application info at the file itself so loadIcon reads the
	        	// icon from that archive. If the archive cannot be parsed, the generic apk
	        	// drawable is shown instead.
	        	mPackageInfo.applicationInfo.sourceDir = entry.getPath().getAbsolutePath();
	        	mPackageInfo.applicationInfo.publicSourceDir = entry.getPath().getAbsolutePath();
	        	mViewHolder.resIcon.setImageDrawable(mPackageInfo.applicationInfo.loadIcon(mPackageManager));
	        	
	        } else {
	        	mViewHolder.resIcon.setImageResource(R.drawable.filetype_apk);
	        } 
	        
		}  else if(_Util.isVideo(mContext, entry.getPath())) {
			mViewHolder.resIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			Glide.with(mContext)
			.load(Uri.fromFile(entry.getPath()))
			.thumbnail(0.1f)
			.into(mViewHolder.resIcon);
		} else {
			mViewHolder.resIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
			mViewHolder.resIcon.setImageDrawable(_Util.getIcon(mContext, entry.getPath()));
		}

		mViewHolder.resMeta.setText(_Util.prepareMeta(entry, mContext));
		
		if (isSelectable) {
			mViewHolder.checkbox.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.checkbox.setVisibility(View.GONE);
		}
		// The listener is replaced before setChecked on purpose. On a recycled row the old
		// listener still refers to the previous entry, and calling setChecked first would write
		// this row's state into that entry.
		mViewHolder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				entry.setIsSelected(isChecked);
			}
		});
		
		mViewHolder.checkbox.setChecked(entry.isSelected());
		

		return convertView;
	}

	private class ViewHolder {
		
		TextView resName;
		TextView resMeta;
		ImageView resIcon;
		public RelativeLayout layout;
		CheckBox checkbox;
		int position;
		

		ViewHolder(View base, int position) {
			resName = base.findViewById(R.id.explorer_resName);
			resMeta = base.findViewById(R.id.explorer_resMeta);
			resIcon = base.findViewById(R.id.explorer_resIcon);
			layout = base.findViewById(R.id.rowbg);
			checkbox = base.findViewById(R.id.file_checkbox);
			this.position = position;
		}
	}
}
