// A small replacement of AigeStudio Downloader's cn.aigestudio.downloader.bizs.DLManager: downloads
// a URL over HTTP(S) into dirPath/fileName (the URL's last path segment when no name is given), at
// most setMaxTask downloads at a time. dlStop stops a download and reports how far it got; dlCancel
// stops it and deletes the partial file. The listener is called on the main thread; progress is in
// bytes; a failure reports the HTTP status (or -1 when there was no answer).
package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.aigestudio.downloader.interfaces.IDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DLManager {
    private static DLManager instance;

    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final Map<String, Task> tasks = new HashMap<>();

    private DLManager() {
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * The context is ignored in this stub, unlike the library's manager, which keeps it for its
     * stored download records.
     */
    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public synchronized DLManager setMaxTask(int maxTask) {
        if (maxTask > executor.getMaximumPoolSize()) {
            executor.setMaximumPoolSize(maxTask);
            executor.setCorePoolSize(maxTask);
        } else {
            executor.setCorePoolSize(maxTask);
            executor.setMaximumPoolSize(maxTask);
        }
        return this;
    }

    public synchronized void dlStart(String url, String dirPath, String fileName, List<DLHeader> headers, IDListener listener) {
        if (tasks.containsKey(url)) {
            return;
        }
        Task task = new Task(url, dirPath, fileName, headers, listener);
        tasks.put(url, task);
        executor.execute(task);
    }

    public synchronized void dlStop(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            task.stopped = true;
        }
    }

    public synchronized void dlCancel(String url) {
        Task task = tasks.get(url);
        if (task != null) {
            task.stopped = true;
            task.cancelled = true;
        }
    }

    private synchronized void done(Task task) {
        tasks.remove(task.url);
    }

    private final class Task implements Runnable {
        final String url;
        final String dirPath;
        final String fileName;
        final List<DLHeader> headers;
        final IDListener listener;
        volatile boolean stopped;
        volatile boolean cancelled;

        Task(String url, String dirPath, String fileName, List<DLHeader> headers, IDListener listener) {
            this.url = url;
            this.dirPath = dirPath;
            this.fileName = fileName;
            this.headers = headers;
            this.listener = listener;
        }

        @Override
        public void run() {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onPrepare();
                }
            });
            HttpURLConnection connection = null;
            File file = null;
            int progress = 0;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                if (headers != null) {
                    for (DLHeader header : headers) {
                        connection.setRequestProperty(header.key, header.value);
                    }
                }
                final int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    error(status, "HTTP " + status + " " + connection.getResponseMessage());
                    return;
                }
                final String realUrl = connection.getURL().toString();
                final String name = fileName != null ? fileName : Uri.parse(realUrl).getLastPathSegment();
                final int length = connection.getContentLength();
                File dir = new File(dirPath);
                dir.mkdirs();
                file = new File(dir, name);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(name, realUrl, length);
                    }
                });
                long lastReport = 0;
                // This stub reads each download over one connection from the first byte, with no
                // Range request, so a stopped download starts over. The library splits a download
                // across threads and resumes it from stored progress.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; !stopped && (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= 200) {
                            lastReport = now;
                            final int soFar = progress;
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(soFar);
                                }
                            });
                        }
                    }
                }
                final int total = progress;
                final File done = file;
                if (cancelled) {
                    file.delete();
                } else if (stopped) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onStop(total);
                        }
                    });
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(total);
                            listener.onFinish(done);
                        }
                    });
                }
            } catch (IOException | RuntimeException e) {
                if (file != null && cancelled) {
                    file.delete();
                }
                error(-1, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                done(this);
            }
        }

        private void error(final int status, final String message) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(status, message);
                }
            });
        }

        private void post(Runnable event) {
            new Handler(Looper.getMainLooper()).post(event);
        }
    }
}
