/*
 * Checks three parts of the model layer against real files. AppList must survive a Parcel round
 * trip. _KeyGenerator must write one RSA key pair to two streams. AndroidFileSystemView must
 * resolve names and change its working directory. TemporaryFolder gives each test fresh files, and
 * the nested PlainFile adapts java.io.File to AndroidFile so that the abstract view needs only a
 * one-line createFile.
 */
package com.ixrinex.ixrinex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.ixrinex.ixrinex._filesystem.AndroidFile;
import com.ixrinex.ixrinex._filesystem.AndroidFileSystemView;
import com.ixrinex.ixrinex._model.AppList;
import com.ixrinex.ixrinex._util._KeyGenerator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void appListSurvivesAParcelRoundTrip() {
        AppList app = new AppList();
        app.setAppName("Mail");
        app.setAppUrl("https://example.test/mail");
        app.setAppImage("mail.png");
        app.setBanner("banner.png");
        Parcel parcel = Parcel.obtain();
        app.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads the fields from the start, in the order
        // writeToParcel wrote them.
        parcel.setDataPosition(0);
        AppList copy = AppList.CREATOR.createFromParcel(parcel);
        assertEquals("Mail", copy.getAppName());
        assertEquals("https://example.test/mail", copy.getAppUrl());
        assertEquals("mail.png", copy.getAppImage());
        assertEquals("banner.png", copy.getBanner());
    }

    @Test
    public void keyGeneratorWritesOneRsaPair() throws Exception {
        File pub = tmp.newFile("pub");
        File priv = tmp.newFile("priv");
        try (FileOutputStream a = new FileOutputStream(pub); FileOutputStream b = new FileOutputStream(priv)) {
            new _KeyGenerator().generate(a, b);
        }
        // The public key is read as X.509 and the private key as PKCS#8, the encodings the
        // generator must have used for these specs to parse.
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        RSAPublicKey publicKey = (RSAPublicKey) rsa.generatePublic(new X509EncodedKeySpec(Files.readAllBytes(pub.toPath())));
        RSAPrivateCrtKey privateKey = (RSAPrivateCrtKey) rsa.generatePrivate(new PKCS8EncodedKeySpec(Files.readAllBytes(priv.toPath())));
        // Equal moduli show that both files hold halves of one pair. The bit length shows a
        // 2048-bit key.
        assertEquals(publicKey.getModulus(), privateKey.getModulus());
        assertEquals(2048, publicKey.getModulus().bitLength());
    }

    /**
     * Exposes only the absolute path, which is all that the assertions read.
     */
    static class PlainFile implements AndroidFile<File> {
        final File file;

        PlainFile(File file) {
            this.file = file;
        }

        @Override
        public String getAbsolutePath() {
            return file.getAbsolutePath();
        }
    }

    @Test
    public void fileSystemViewResolvesNamesAndChangesDirectory() throws Exception {
        File home = tmp.newFolder("home");
        new File(home, "docs").mkdir();
        AndroidFileSystemView<PlainFile, File> view = new AndroidFileSystemView<PlainFile, File>(home) {
            @Override
            public PlainFile createFile(File file) {
                return new PlainFile(file);
            }
        };
        // A relative name resolves against the working directory; an absolute path comes back as
        // given.
        assertEquals(home.getAbsolutePath() + "/a.txt", view.getFile("a.txt").getAbsolutePath());
        assertEquals("/etc/hosts", view.getFile("/etc/hosts").getAbsolutePath());

        // A directory that does not exist is refused with false and leaves the working directory
        // at home, so "docs" still resolves next.
        assertFalse(view.changeWorkingDirectory("missing"));
        assertTrue(view.changeWorkingDirectory("docs"));
        assertEquals(home.getAbsolutePath() + "/docs", view.getWorkingDirectory().getAbsolutePath());
        assertEquals(home.getAbsolutePath() + "/docs/b.txt", view.getFile("b.txt").getAbsolutePath());
        // An absolute path is accepted as well, and the home directory stays fixed through every
        // change.
        assertTrue(view.changeWorkingDirectory(home.getAbsolutePath()));
        assertEquals(home.getAbsolutePath(), view.getWorkingDirectory().getAbsolutePath());
        assertEquals(home.getAbsolutePath(), view.getHomeDirectory().getAbsolutePath());
    }
}
