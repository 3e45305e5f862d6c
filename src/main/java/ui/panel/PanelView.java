package ui.panel;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import org.json.JSONObject;

import model.PanelModel;

/**
 * 提供对一个面板对外开发的属性及操作。以方便用户进行相应的动态设置。
 */
public interface PanelView {

    /**
     * 设置选中状态
     *
     * @param selected 选中为 true 反之为 false
     */
    void setSelected(boolean selected);

    /**
     * 设置主要的文字内容。
     *
     * @param label 要设置的文字内容
     */
    void setLabel(String label);

    /**
     * 设置主要的文字内容。
     *
     * @param titleRes 要设置的文字资源id
     */
    void setTitleRes(int titleRes);

    /**
     * 设置提示的文字内容。
     *
     * @param hint 要设置的提示文字内容
     */
    void setHint(String hint);

    /**
     * 设置描述的文字内容。
     *
     * @param description 要设置的描述文字内容
     */
    void setDescription(String description);

    /**
     * 设置副标题的文字内容。
     *
     * @param subtitle 要设置的副标题文字内容
     */
    void setSubtitle(String subtitle);

    /**
     * 设置 Icon 资源。
     *
     * @param iconRes Icon 资源 id
     */
    void setIconRes(int iconRes);

    /**
     * 设置 Icon 图片位图。
     *
     * @param bitmap Icon 图片位图对象
     */
    void setIconBitmap(Bitmap bitmap);

    /**
     * 获取 Icon 视图实例。
     *
     * @return 返回 Icon 视图实例
     */
    View getIconView();

    /**
     * 设置缩略图。
     *
     * @param bitmap 缩略图位图对象
     */
    void setThumbnail(Bitmap bitmap);

    /**
     * 获取根布局。
     *
     * @return 返回根布局视图
     */
    View getRootView();

    /**
     * 获取 title 文字
     *
     * @return 返回文字
     */
    CharSequence getTitle();

    /**
     * 添加扩展视图内容。
     *
     * @param view 要扩展的视图内容
     */
    void addContainer(LinearLayout view);

    /**
     * 获取当前面板视图。
     *
     * @return 当前面板视图
     */
    View getContentView();

    /**
     * 设置面板是否展开。
     *
     * @param expanded 为 true 则是展开，否则为不展开
     */
    void setExpanded(boolean expanded);

    /**
     * 设置面板的宽度。
     *
     * @param width 要设置的面板宽度
     */
    void setWidth(int width);

    /**
     * 设置面板的高度。
     *
     * @param height 要设置的面板高度
     */
    void setHeight(int height);

    /**
     * 设置面板的范围。
     *
     * @param margin 要设置的面板范围
     */
    void setMargin(int margin);

    /**
     * 设置面板的对齐方式。
     *
     * @param gravity 要设置的面板对齐方式
     */
    void setGravity(int gravity);

    /**
     * 移除面板。
     */
    void dismiss();

    /**
     * 设置面板的可点击性。
     *
     * @param clickable 设置为 true 则面板可点击，否则则为不可点击。
     */
    void setClickable(boolean clickable);

    /**
     * 设置面板的可见性。
     *
     * @param visible 设置为 true 则面板可见，否则则不可见
     */
    void setVisible(boolean visible);

    /**
     * 设置面板的可用状态。
     *
     * @param enable 设置为 true 则面板可用，否则则为不可用
     */
    void setEnabled(boolean enable);

    /**
     * 绑定该面板 View 所对应的数据模型。
     *
     * @param model 该面板 View 对应的数据模型实例。
     */
    void bindModel(PanelModel model);

    /**
     * 绑定该面板 View 所对应的数据模型。
     *
     * @param jsonObject 该面板 View 对应的数据模型实例。
     */
    void bindJson(JSONObject jsonObject);
}
