// Stands in for CameraX's ImageAnalysis (androidx.camera is not served; a camera is a device): hands the analyzer frames made from the image file named by system property "camera.stub.image".
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.camera.core.resolutionselector.ResolutionSelector;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int OUTPUT_IMAGE_FORMAT_YUV_420_888 = 1;
    /** System property: path of the image the stand-in camera sees. Unset or unreadable: no frames. */
    public static final String IMAGE_PROPERTY = "camera.stub.image";
    /** Pause between closing one frame and delivering the next. */
    private static final long FRAME_GAP_MS = 100;
    private static final ScheduledExecutorService CLOCK = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "camera-stub-frames");
        t.setDaemon(true);
        return t;
    });

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final ResolutionSelector resolutionSelector;
    private final int backpressureStrategy;
    private final int outputImageFormat;
    private Executor executor;
    private Analyzer analyzer;
    private Camera camera;
    private int[] pixels;
    private int width;
    private int height;
    /** Keep-only-latest: one frame at a time, the next comes after it is closed. */
    private boolean frameOut;

    /**
     * The resolution selector, backpressure strategy and output format are stored, but nothing
     * here reads them; CameraX uses them to choose frame size, buffering and pixel format.
     */
    private ImageAnalysis(ResolutionSelector resolutionSelector, int backpressureStrategy, int outputImageFormat) {
        this.resolutionSelector = resolutionSelector;
        this.backpressureStrategy = backpressureStrategy;
        this.outputImageFormat = outputImageFormat;
    }

    public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
        deliver();
    }

    @Override
    public synchronized void onBound(Camera camera) {
        this.camera = camera;
        frameOut = false;
        String path = System.getProperty(IMAGE_PROPERTY);
        // CameraX frames come from the camera sensor; here every frame is this decoded file at its
        // own size, and with the property unset or the file undecodable no frame is ever
        // delivered.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        }
        deliver();
    }

    @Override
    public synchronized void onUnbound() {
        camera = null;
        pixels = null;
    }

    private synchronized void deliver() {
        if (camera == null || analyzer == null || pixels == null || frameOut) return;
        float zoom = camera.getCameraInfo().getZoomState().getValue().getZoomRatio();
        ImageProxy frame = new FileFrame(pixels, width, height, zoom, this::frameClosed);
        Analyzer a = analyzer;
        frameOut = true;
        try {
            executor.execute(() -> a.analyze(frame));
        } catch (RejectedExecutionException e) {
            frameOut = false; // the executor was shut down: no more frames
        }
    }

    private synchronized void frameClosed() {
        frameOut = false;
        if (camera != null) CLOCK.schedule(this::deliver, FRAME_GAP_MS, TimeUnit.MILLISECONDS);
    }

    public static final class Builder {
        private ResolutionSelector resolutionSelector;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;
        private int outputImageFormat = OUTPUT_IMAGE_FORMAT_YUV_420_888;

        public Builder setResolutionSelector(ResolutionSelector selector) {
            resolutionSelector = selector;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public Builder setOutputImageFormat(int format) {
            outputImageFormat = format;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(resolutionSelector, backpressureStrategy, outputImageFormat);
        }
    }
}
