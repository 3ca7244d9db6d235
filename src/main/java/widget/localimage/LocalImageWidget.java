package widget.localimage;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.widget.image.OooO_2;
import com.bytedance.adsdk.ugeno.widget.image.RoundImageView;

import attr.ColorParser;

/**
 * Local 图片 Widget
 * 继承自 OooO_2，提供本地图片加载和显示功能
 * 主要特性：
 * 1. 支持本地图片加载
 * 2. 支持图片颜色滤镜
 * 3. 支持颜色值配置
 */
public abstract class LocalImageWidget extends OooO_2 {

    /**
     * 文字颜色，用作图片颜色滤镜，默认为黑色
     */
    private int textColor = Color.BLACK;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public LocalImageWidget(Context context) {
        super(context);
    }

    /**
     * 构建本地图片 URL
     * 将原始路径转换为本地图片协议格式
     *
     * @param dynamic 动态资源路径
     * @return 格式化后的本地图片 URL，如果路径无效则返回空字符串
     */
    public final String buildLocalUrl(String dynamic) {
        String localPath = resolveLocalPath(dynamic);
        if (TextUtils.isEmpty(localPath)) {
            return "";
        }
        return "local://" + localPath;
    }

    /**
     * 解析本地图片路径
     * 需要子类实现的抽象方法
     *
     * @param dynamic 动态资源路径
     * @return 解析后的本地图片路径
     */
    public abstract String resolveLocalPath(String dynamic);

    /**
     * 初始化 Widget
     * 重点处理本地图片的初始化
     */
    @Override
    public void yp() {
        // 构建本地图片 URL
        dk = buildLocalUrl(dk);
        // At this point dk already holds the local URL. The casts below require the view in a to
        // be a RoundImageView, or they throw ClassCastException.
        super.yp();

        // 设置图片颜色滤镜
        ((RoundImageView) a).setColorFilter(textColor);

        // 设置图片缩放类型为居中适应
        ((RoundImageView) a).setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /**
     * 处理属性设置
     * 重点处理颜色相关属性
     *
     * @param key 属性键
     * @param value 属性值
     */
    @Override
    public void dk(String key, String value) {
        super.dk(key, value);

        switch (key) {
            // textColor is applied as a color filter only inside yp(), so a value set after yp()
            // shows only after yp() runs again.
            case "textColor":
                // 解析并设置文字颜色
                textColor = ColorParser.parseColor(value);
                break;
        }
    }
}
