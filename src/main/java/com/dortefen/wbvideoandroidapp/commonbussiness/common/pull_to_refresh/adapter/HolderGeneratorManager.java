package com.dortefen.wbvideoandroidapp.commonbussiness.common.pull_to_refresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;

/**
 * ViewHolder生成器管理平台
 *
 */
public class HolderGeneratorManager {


    /**
     * 所有ViewHolderGenrator存储的数据表格
     * key为 view type id 值
     * value 为 对应的ViewHolderGenerator
     */
    private final HashMap<Integer, HolderGenerator> mTable = new HashMap<>();

    /**
     * 注册实体生成器
     *
     * @param id        view type id 值
     * @param generator ViewHolder生成器
     */
    public void registerGenerator(int id,
                                  HolderGenerator generator) throws Exception {
        // A generator registered as null counts as absent here, so a later call with the same id
        // can replace it.
        if (mTable.get(id) != null) {
            // 有相同的id值，无法正常运行代码
            throw new Exception(id + "已经存在，重复注册，请检查重复的Key值，防止代码无法正常运行。");
        }
        mTable.put(id, generator);
    }

    public void unregisterGenerator(int id) {
        // Removing an unknown id does nothing, and removing a known one frees the id for a new
        // registration.
        mTable.remove(id);
    }

    public HolderGenerator getGenerator(int code) {
        // Returns null when nothing is registered for the code.
        return mTable.get(code);
    }

    /**
     * 根据Code获取Entity的实体生成器
     *
     * @param code       Entity对应的Code
     * @param parentView EntityView的跟父布局
     * @param <ENTITY>   泛型，生成的实体类型
     * @return 泛型类型的动态创建，未注册对应生成器时返回null
     * @throws Exception 生成器抛出的Exception
     */
    public <ENTITY> ENTITY generateEntity(Context context, int code, ViewGroup parentView) throws Exception {
        HolderGenerator generator = mTable.get(code);
        if (generator != null) {
            // The result type is whatever the caller assigns it to, so a mismatch only fails at
            // the caller's assignment.
            return generator.generateEntity(context, parentView);
        } else {
            return null;
        }
    }

    /**
     * ViewHolder生成器
     */
    public interface HolderGenerator {
        <ENTITY> ENTITY generateEntity(Context context, ViewGroup parentView) throws Exception;
    }
}
