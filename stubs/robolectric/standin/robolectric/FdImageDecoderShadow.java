// Stands in for the part of Robolectric's ImageDecoder shadow that API 35 lacks: ImageDecoder's native
// nCreate(FileDescriptor, long, boolean, Source) (used by ImageView.setImageURI on a file Uri) is not
// shadowed there and gives null (and the shadow's own descriptor decoder is unsupported); this reads
// the descriptor's bytes and hands them to the shadow's stream decoder.
package standin.robolectric;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.ByteArrayInputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

@Implements(value = ImageDecoder.class, minSdk = 34)
public class FdImageDecoderShadow extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) throws IOException {
        byte[] bytes = new FileInputStream(fd).readAllBytes();
        return ShadowImageDecoder.nCreate(new ByteArrayInputStream(bytes), new byte[16 * 1024], preferAnimation, src);
    }
}
