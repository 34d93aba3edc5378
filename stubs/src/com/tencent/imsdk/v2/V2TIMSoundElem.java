// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): sound element. The file is uploaded to the relay on send;
// downloadSound fetches it (or copies the sender's local file) to a path of the caller's choosing.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class V2TIMSoundElem extends V2TIMElem {
    final String path;
    final int duration;
    String uuid;
    String url;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
        this.uuid = path == null ? null : new File(path).getName();
    }

    public String getPath() {
        return path;
    }

    public String getUUID() {
        return uuid;
    }

    public int getDuration() {
        return duration;
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        IMCore core = IMCore.get();
        core.io.execute(() -> {
            File dest = new File(path);
            try {
                if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
                try (InputStream in = url != null ? core.relay().download(url) : new FileInputStream(this.path);
                     OutputStream out = new FileOutputStream(dest)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0; done += n) out.write(buf, 0, n);
                    long size = done;
                    core.post(() -> callback.onProgress(new V2ProgressInfo(size, size)));
                }
                core.post(callback::onSuccess);
            } catch (Exception e) {
                dest.delete();
                core.post(() -> callback.onError(IMCore.ERR_IO, "download failed: " + e));
            }
        });
    }
}
