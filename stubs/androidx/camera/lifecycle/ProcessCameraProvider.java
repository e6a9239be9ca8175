// Stands in for CameraX's ProcessCameraProvider (androidx.camera is not served; a camera is a device): binds use cases to one stand-in back camera.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Camera camera = new Camera();
    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    /** The provider is ready at once; listeners run on the executor they name. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) instance = new ProcessCameraProvider();
        return new DoneFuture<>(instance);
    }

    /** Use cases stay bound until unbindAll or until the owner is destroyed. */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        if (!selector.selectsBackCamera()) throw new IllegalArgumentException("No camera matches the selector");
        for (UseCase useCase : useCases) {
            // A use case that is already bound is skipped, even when it came with another owner;
            // CameraX throws IllegalStateException for a use case bound to a different lifecycle.
            if (bound.contains(useCase)) continue;
            bound.add(useCase);
            // Use cases start at once, whatever the owner's state; CameraX runs them only while
            // the owner is started.
            useCase.onBound(camera);
        }
        List<UseCase> mine = Arrays.asList(useCases);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                for (UseCase useCase : mine) {
                    if (bound.remove(useCase)) useCase.onUnbound();
                }
            }
        });
        return camera;
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.onUnbound();
        bound.clear();
    }

    private static final class DoneFuture<V> implements ListenableFuture<V> {
        private final V value;

        DoneFuture(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
