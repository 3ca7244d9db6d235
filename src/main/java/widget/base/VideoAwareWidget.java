package widget.base;

import android.content.Context;

import com.bytedance.adsdk.ugeno.yp.OooO00o_2;

/**
 * 所有拥有处理视频事件能力的 Widget 继承的基类
 * 主要特性：
 * 1. 支持视频播放相关的事件处理
 * 2. 提供视频事件的注册机制
 */
public abstract class VideoAwareWidget extends OooO00o_2 {

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public VideoAwareWidget(Context context) {
        super(context);
    }

    @Override
    public void yp() {
        super.yp();
    }

    /**
     * 处理属性设置
     * 重点处理视频相关事件的注册
     *
     * @param key   属性键
     * @param value 属性值
     */
    @Override
    public void dk(String key, String value) {
        super.dk(key, value);
        // The five video event keys reach the base class first and are then also registered
        // through yp(key, value). Other keys only reach super.
        switch (key) {
            case "onVideoProgress":
            case "onVideoFinish":
            case "onVideoPlay":
            case "onVideoResume":
            case "onVideoPause":
                yp(key, value);
                break;
        }
    }
}
