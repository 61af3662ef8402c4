package app.filter.video;

import app.nativead.NativeAdsManager;
import app.recover.model.RecordBatch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 缓存的拷贝工具类
 */
public class CacheCopyUtils {


    /**
     * 拷贝传入的文件列表，跳过数量为0的节点
     *
     * @param srcFiles 待拷贝的文件
     * @return 新的缓存列表
     */
    public static Map<String, RecordBatch> copyNonEmpty(Map<String, RecordBatch> srcFiles) {

        // 1. reset filter groups
        Map<String, RecordBatch> targetFiles = new ConcurrentHashMap<>();
        RecordBatch fileNode;
        for (Map.Entry<String, RecordBatch> node : srcFiles.entrySet()) {

            fileNode = node.getValue();
            // This runs on the source batch before the count check.
            NativeAdsManager.removeInvalid(fileNode);

            // 2.check if it is empty in the node
            if (fileNode.count <= 0) {
                continue;
            }
            // Cloned batches keep the returned map apart from the source batch objects.
            targetFiles.put(node.getKey(), fileNode.clone());
        }
        return targetFiles;
    }
}
