// Stand-in for Meituan Walle's channel reader (com.meituan.android.walle.WalleChannelReader). It reads
// the channel written into the installed APK's signing block (the id-value pair 0x71777777 holding
// JSON {"channel": ...}) and falls back to the caller's default when the package has none, as under
// this host, where no signed APK is installed.
package com.meituan.android.walle;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long SIG_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long SIG_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String getChannel(Context context, String defaultChannel) {
        ApplicationInfo info = context == null ? null : context.getApplicationInfo();
        if (info == null || info.sourceDir == null) {
            return defaultChannel;
        }
        try {
            String json = readChannelBlock(info.sourceDir);
            if (json != null) {
                String channel = new JSONObject(json).optString("channel");
                if (!channel.isEmpty()) {
                    return channel;
                }
            }
        } catch (Exception e) {
            // No readable APK or no channel in it: the default applies.
        }
        return defaultChannel;
    }

    /** The channel block's text from the APK signing block, or null if there is none. */
    private static String readChannelBlock(String apkPath) throws IOException {
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long centralDirOffset = findCentralDirOffset(apk);
            if (centralDirOffset < 32) {
                return null;
            }
            // The signing block ends right before the central directory: size (8) + magic (16).
            ByteBuffer footer = read(apk, centralDirOffset - 24, 24);
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != SIG_MAGIC_LO || footer.getLong(16) != SIG_MAGIC_HI
                    || blockSize < 24 || blockSize > centralDirOffset - 8) {
                return null;
            }
            long blockStart = centralDirOffset - blockSize - 8;
            ByteBuffer pairs = read(apk, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long pairLen = pairs.getLong();
                if (pairLen < 4 || pairLen > pairs.remaining()) {
                    return null;
                }
                int id = pairs.getInt();
                int valueLen = (int) (pairLen - 4);
                if (id == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[valueLen];
                    pairs.get(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pairs.position(pairs.position() + valueLen);
            }
            return null;
        }
    }

    /** The central directory's offset from the zip's end-of-central-directory record, or -1. */
    private static long findCentralDirOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int scan = (int) Math.min(length, 22 + 0xFFFF);
        ByteBuffer tail = read(apk, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
