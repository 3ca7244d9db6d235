package template.engine;

import org.json.JSONObject;

/**
 * The data a template is bound to, with the optional i18n strings that become data's "xNode".
 */
public class TemplateInfo {
    private final JSONObject data;
    private final Object i18n;

    public TemplateInfo(JSONObject data, Object i18n) {
        this.data = data;
        this.i18n = i18n;
    }

    public JSONObject getData() {
        return data;
    }

    public Object getI18n() {
        return i18n;
    }
}
