/*
 * Keeps the plugin APKs in the data-side plugin directory in line with the plugin list bundled in
 * assets, and also holds a download path that fetches plugins into the cache, checks their MD5 and
 * copies them into place. The public check walks the asset entries and asks requireUpdate whether
 * the stored record or the file on disk is stale. When it is, the asset file is copied and the
 * record map is saved through SdkPluginInfoManager. Both paths use the directory named by
 * SdkPluginInfoManager.SAYXSDKV_1 beside the files directory, and the record map that
 * SdkPluginInfoManager caches and saves.
 */
package com.sydalix.gamesdk.dl;

import android.content.res.AssetManager;
import android.os.Message;

import com.sydalix.gamesdk.inner.InnerSdkManager;
import com.sydalix.gamesdk.model.SdkPluginInfo;
import com.sydalix.gamesdk.util.FileIOUtils;
import com.sydalix.gamesdk.util.FileUtils;
import com.sydalix.gamesdk.util.HttpUtils;
import com.sydalix.gamesdk.util.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * Description: 插件升级
 */
public class PluginUpdater {

    public static final boolean IS_ONLY_LOCAL = true;

    /**
     * The instance is built when SingletonHolder is first touched, which only getInstance does, so
     * class loading gives one lazily created instance.
     */
    private static class SingletonHolder {
        private static PluginUpdater instance = new PluginUpdater();
    }

    public static PluginUpdater getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Returns true if every asset plugin that needed refreshing was copied, and false on the first
     * failed copy or on any IOException.
     */
    public boolean checkPluginIsOK() {
        return ensureLocalSDKExtract();
    }

    /**
     * 确保本地插件部分展开
     *
     * @return 插件是否可用
     */
    private boolean ensureLocalSDKExtract() {
        //校验apk是否已复制到正确目录和md5
        Map<String, SdkPluginInfo> localSdkPluginInfoMap = SdkPluginInfoManager.getLocalSdkPluginInfo();
        Map<String, SdkPluginInfo> assetsSdkPluginInfoMap = SdkPluginInfoManager.getAssetsSdkPluginInfo();
        boolean result;
        try {
            // Each asset entry is compared with the stored record under the same key, and entries
            // that are still current are skipped without copying.
            for (Map.Entry<String, SdkPluginInfo> entry : assetsSdkPluginInfoMap.entrySet()) {
                String key = entry.getKey();
                SdkPluginInfo newPluginInfo = assetsSdkPluginInfoMap.get(key);
                if (!requireUpdate(localSdkPluginInfoMap.get(key), newPluginInfo, true)) {
                    continue;
                }

                if (copyPluginFromAssets(key)) {
                    // The record is updated only after a successful copy, so a failed copy keeps
                    // the old record and ends the loop with false, while records saved for earlier
                    // entries stay saved.
                    localSdkPluginInfoMap.put(key, newPluginInfo);
                } else {
                    return false;
                }
                // Saving inside the loop persists each copied plugin at once, and it also makes
                // this map the one SdkPluginInfoManager caches.
                SdkPluginInfoManager.saveSdkPluginInfo(localSdkPluginInfoMap);
            }
            result = true;

        } catch (IOException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 复制本地插件
     *
     * @param pluginFileName pluginFileName
     * @return 是否复制成功
     */
    private boolean copyPluginFromAssets(String pluginFileName) throws IOException {
        AssetManager appAssetManager = InnerSdkManager.getInstance().getAppContext().getAssets();
        //插件存放目录
        File pluginFileDir = new File(InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile(), SdkPluginInfoManager.SAYXSDKV_1);
        // The asset path is SAYXSDKV_1 plus "/" plus the key, and the same key names the file on
        // disk, so assets and disk mirror each other by key; a missing asset throws IOException,
        // which the caller turns into false.
        InputStream in = appAssetManager.open(SdkPluginInfoManager.SAYXSDKV_1 + "/" + pluginFileName);
        File pluginFile = new File(pluginFileDir, pluginFileName);

        return FileIOUtils.writeFileFromIS(pluginFile, in);
    }

    /**
     * 判断本地插件要不要升级
     *
     * @return 是否需要更新
     */
    private boolean requireUpdate(SdkPluginInfo oldPluginInfo, SdkPluginInfo newPluginInfo, boolean isAssets) {
        Logger.e("oldPluginInfo=" + oldPluginInfo);
        Logger.e("newPluginInfo=" + newPluginInfo);
        File pluginFileDir = new File(InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile(), SdkPluginInfoManager.SAYXSDKV_1);
        // The file checked is named code plus ".apk", the same form that transformPluginListToMap
        // uses for keys.
        File file = new File(pluginFileDir, newPluginInfo.getCode() + SdkPluginInfoManager.PLUGIN_FILE_SUFFIX);
        // 本地没有节点,需要更新
        if (oldPluginInfo == null) {
            return true;
        }

        // 本地节点有,但是apk没有,需要更新
        if (!file.exists()) {
            return true;
        }

        // The checks run in this order: a missing record or file means update, a lower new version
        // means keep, and a higher one means update; for example old 3 and new 4 gives true, old 4
        // and new 3 gives false, and equal versions fall through to the MD5 check.
        if (newPluginInfo.getVersion() < oldPluginInfo.getVersion()) {
            // 新版版本低
            return false;
        }
        if (newPluginInfo.getVersion() == oldPluginInfo.getVersion()) {
            // 版本相同但是MD5不同或者为空
            if (isAssets) {
                String md5 = FileUtils.getFileMD5ToString(file);
                Logger.d(newPluginInfo.getPlugin_name() + " local md5=" + md5);
                Logger.d("newPluginInfo_md5=" + newPluginInfo.getMd5());
                // A new record with no MD5 always forces a copy.
                if (newPluginInfo.getMd5() == null) {
                    return true;
                }
                // The compare ignores case, so upper-case and lower-case hex strings of the same
                // digest match.
                if (!newPluginInfo.getMd5().equalsIgnoreCase(md5)) {
                    return true;
                }
                return false;
            } else {
                return false;
            }
        } else {
            // 新版本号高
            return true;
        }

    }

    /**
     * 下载插件apk
     *
     * @param localPluginInfos 本地插件,key:插件文件名,value:插件信息
     * @param netPluginInfos   需要更新的插件信息
     * @return 是否下载成功
     */
    private boolean ensureDownSDKExtract(Map<String, SdkPluginInfo> localPluginInfos,
                                         Map<String, SdkPluginInfo> netPluginInfos) {
        // Each entry is downloaded into a freshly emptied cache subdirectory, checked against its
        // MD5, copied over the same-named file in the plugin directory and recorded. The first
        // failure returns false, and plugins installed before it stay installed and recorded.
        Logger.e("down", "local plugin is old");

        //cache dir
        File cachePackageDir = InnerSdkManager.getInstance().getAppContext().getCacheDir();
        Logger.e("down", cachePackageDir.getAbsolutePath());
        cachePackageDir = new File(cachePackageDir, SdkPluginInfoManager.SAYXSDKV_1);
        Logger.e("down", cachePackageDir.getAbsolutePath());
        // The cache subdirectory is wiped first, so files left from an earlier run are never
        // checked or copied.
        FileUtils.deleteDir(cachePackageDir);
        //新建cacheDir
        cachePackageDir.mkdirs();

        //插件存放目录
        File pluginFileDir = new File(InnerSdkManager.getInstance().getAppContext().getFilesDir().getParentFile(), SdkPluginInfoManager.SAYXSDKV_1);
        Logger.e("down", pluginFileDir.getAbsolutePath());
        int totalSize = HttpUtils.getTotalSize(netPluginInfos);
        // A total of zero is treated as failure before any download starts, so SDK_DOWN_ALL_SIZE
        // is never sent with a zero size.
        if (totalSize == 0) {
            Logger.e("下载失败", "获取不到更新apk文件");
            return false;
        } else {
            // The total size is posted to the main handler once, before any download starts.
            Message msg = new Message();
            // 下载开始
            msg.what = InnerSdkManager.SDK_DOWN_ALL_SIZE;
            msg.arg1 = totalSize;
            InnerSdkManager.getInstance().mainHandler.sendMessage(msg);
        }

        //下载和校验
        for (String key : netPluginInfos.keySet()) {
            SdkPluginInfo netPluginInfo = netPluginInfos.get(key);

            File downFile = new File(cachePackageDir, key);
            File localFile = new File(pluginFileDir, key);
            Logger.d("down", "cacheFile:" + downFile.getAbsolutePath());
            Logger.d("down", "pluginFile:" + localFile.getAbsolutePath());

            Logger.e("down", "start down");
            Logger.e("down", netPluginInfo.getUrl());

            //下载
            boolean isOk = HttpUtils.downloadFile(netPluginInfo.getUrl(), downFile.getAbsolutePath());
            Logger.e("down", "isOk1:" + isOk);
            //校验md5
            String md5 = FileUtils.getFileMD5ToString(downFile);
            Logger.e("down", "cache md5:" + md5);
            Logger.e("down", "net md5:" + netPluginInfo.getMd5());
            // A null digest, which comes from a missing or unreadable file, fails the entry just
            // as a mismatch does, even when the download reported success.
            if (md5 == null || md5.compareToIgnoreCase(netPluginInfo.getMd5()) != 0) {
                isOk = false;
            }
            Logger.e("down", "isOk2:" + isOk);
            //复制到存放目录
            if (isOk) {
                // The listener returning true lets the copy replace an existing plugin file.
                isOk = FileUtils.copyFile(downFile, localFile, new FileUtils.OnReplaceListener() {
                    @Override
                    public boolean onReplace() {
                        return true;
                    }
                });
            }
            Logger.e("down", "isOk3:" + isOk);
            if (isOk) {
                localPluginInfos.put(key, netPluginInfo);
                SdkPluginInfoManager.saveSdkPluginInfo(localPluginInfos);
                // deleteOnExit only schedules removal at VM exit, and the next call wipes the
                // cache directory anyway.
                downFile.deleteOnExit();
            } else {
                return false;
            }
        }

        return true;
    }

}
