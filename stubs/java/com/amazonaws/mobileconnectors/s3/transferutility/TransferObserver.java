// Stand-in for AWS S3 TransferObserver: hands the upload's events to its listener on the main thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TransferObserver {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Consumer<TransferListener>> pending = new ArrayList<>();
    private TransferListener listener;

    /**
     * Earlier events are replayed here in order; unlike the SDK's observer, no state or byte
     * counts can be queried.
     */
    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
        for (Consumer<TransferListener> event : pending) {
            event.accept(listener);
        }
        pending.clear();
    }

    void post(Consumer<TransferListener> event) {
        main.post(() -> {
            if (listener != null) {
                event.accept(listener);
            } else {
                pending.add(event);
            }
        });
    }
}
