/*
 * Lists the storage roots the app can use. Each external files directory the system reports comes
 * first, then the internal files directory, each with its total capacity in MB. The provider is an
 * eagerly created stateless singleton; every call queries the file system again and builds a new
 * list.
 */
package com.app.util;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The storages the app can keep its books on (internal and each external volume), with their
 * sizes, for choosing the app's folder.
 */
public final class StorageInfoProvider {

    /** One storage: the folder the app may use on it and its size in MB. */
    public static class StorageInfo {
        private final String path;
        private final long size;

        /**
         * Package-private, so instances come only from getStorageInfos.
         */
        StorageInfo(String path, long size) {
            this.path = path;
            this.size = size;
        }

        public String getPath() {
            return path;
        }

        public long getSize() {
            return size;
        }
    }

    private static final StorageInfoProvider INSTANCE = new StorageInfoProvider();

    private StorageInfoProvider() {
    }

    public static StorageInfoProvider getInstance() {
        return INSTANCE;
    }

    public List<StorageInfo> getStorageInfos(Context ctx) {
        List<StorageInfo> list = new ArrayList<>();
        // getExternalFilesDirs(null) returns one entry per volume. An entry is null while that
        // volume is unavailable, hence the check.
        for (File dir : ctx.getExternalFilesDirs(null)) {
            if (dir != null) {
                // getTotalSpace is the size of the whole partition, not free space. Integer
                // division truncates: for example, 64,000,000,000 bytes / 1,048,576 gives 61035.
                list.add(new StorageInfo(dir.getAbsolutePath(), dir.getTotalSpace() / (1024 * 1024)));
            }
        }
        File internal = ctx.getFilesDir();
        // The internal directory is always appended last, so the list is never empty even with no
        // external volume.
        list.add(new StorageInfo(internal.getAbsolutePath(), internal.getTotalSpace() / (1024 * 1024)));
        return list;
    }
}
