package telvato;

/**
 * 标签监听器
 */
public interface TagsListener {
    /**
     * 接收标签
     * @param tags 标签数组
     */
    void onTagsResult(String[] tags);
}
