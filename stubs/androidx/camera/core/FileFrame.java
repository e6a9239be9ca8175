// Part of the CameraX stand-in (androidx.camera is not served): a YUV_420_888 frame made from the pixels of the image the camera "sees".
package androidx.camera.core;

import android.graphics.ImageFormat;
import android.media.Image;

import java.nio.ByteBuffer;

final class FileFrame implements ImageProxy {
    private final int width;
    private final int height;
    private final FramePlane[] planes;
    private final Runnable onClose;
    private final MediaImage image;
    private final long timestamp = System.nanoTime();
    private boolean closed;

    /** Takes the centre 1/zoom of the w x h ARGB pixels; chroma is neutral grey. */
    FileFrame(int[] argb, int w, int h, float zoom, Runnable onClose) {
        this.onClose = onClose;
        // Zoom shrinks the frame here; at 2x, 360 x 360 pixels give a 180 x 180 frame starting at
        // (90, 90). A real CameraX zoom keeps the output size and scales the view instead.
        width = Math.max(1, Math.round(w / zoom));
        height = Math.max(1, Math.round(h / zoom));
        int x0 = (w - width) / 2;
        int y0 = (h - height) / 2;
        byte[] y = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int c = argb[(y0 + row) * w + x0 + col];
                int lum = (77 * ((c >> 16) & 0xFF) + 150 * ((c >> 8) & 0xFF) + 29 * (c & 0xFF)) >> 8;
                y[row * width + col] = (byte) lum;
            }
        }
        int cw = (width + 1) / 2;
        int ch = (height + 1) / 2;
        byte[] grey = new byte[cw * ch];
        java.util.Arrays.fill(grey, (byte) 128);
        planes = new FramePlane[]{new FramePlane(y, width), new FramePlane(grey.clone(), cw), new FramePlane(grey, cw)};
        image = new MediaImage();
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo(0);
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes.clone();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) return;
            closed = true;
        }
        image.close();
        onClose.run();
    }

    private static final class FramePlane implements PlaneProxy {
        private final ByteBuffer buffer;
        private final int rowStride;

        FramePlane(byte[] data, int rowStride) {
            this.buffer = ByteBuffer.wrap(data);
            this.rowStride = rowStride;
        }

        @Override
        public int getRowStride() {
            return rowStride;
        }

        @Override
        public int getPixelStride() {
            // A fixed 1 for every plane; real YUV_420_888 frames may report 2 for the chroma
            // planes when U and V are interleaved.
            return 1;
        }

        @Override
        public ByteBuffer getBuffer() {
            return buffer;
        }
    }

    /** The same frame as an android.media.Image, as getImage() gives it. */
    private final class MediaImage extends Image {
        private final Image.Plane[] imagePlanes = new Image.Plane[planes.length];

        MediaImage() {
            mIsImageValid = true;
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public long getTimestamp() {
            return timestamp;
        }

        @Override
        public int getTransform() {
            return 0;
        }

        @Override
        public int getScalingMode() {
            return 0;
        }

        @Override
        public Image.Plane[] getPlanes() {
            for (int i = 0; i < planes.length; i++) {
                if (imagePlanes[i] != null) continue;
                FramePlane p = planes[i];
                imagePlanes[i] = new Image.Plane() {
                    @Override
                    public int getRowStride() {
                        return p.getRowStride();
                    }

                    @Override
                    public int getPixelStride() {
                        return p.getPixelStride();
                    }

                    @Override
                    public ByteBuffer getBuffer() {
                        return p.getBuffer();
                    }
                };
            }
            return imagePlanes.clone();
        }

        @Override
        public void close() {
            mIsImageValid = false;
        }
    }
}
