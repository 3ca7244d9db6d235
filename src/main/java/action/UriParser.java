package action;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import expression.ExpressionParser;

import org.json.JSONObject;

public abstract class UriParser {
    public static ActionModel.PropertyHolder parse(String uri, JSONObject object) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        ActionModel.PropertyHolder holder = new ActionModel.PropertyHolder();

        uri = ExpressionParser.resolve(uri, object);

        Uri parseUri = Uri.parse(uri);

        if (parseUri == null) {
            return null;
        }

        holder.setRawUri(uri);


        String scheme = parseUri.getScheme();
        if (!TextUtils.isEmpty(scheme)) {
            holder.setScheme(scheme);
        }

        // When there is no authority the path becomes the host. For example, "update?x=1" gives
        // host "update".
        String host = parseUri.getAuthority();
        holder.setHost(TextUtils.isEmpty(host) ? parseUri.getPath() : host);

        holder.setBaseUri(holder.getScheme() + "://" + holder.getHost());

        Map params = new HashMap();
        Set<String> paramNames = parseUri.getQueryParameterNames();
        if (paramNames != null && paramNames.size() > 0) {
            for (String paramName : paramNames) {
                String pValue = parseUri.getQueryParameter(paramName);

                // Each query value is resolved against the same object after parsing. For a
                // repeated name, getQueryParameter returns only the first value.
                pValue = ExpressionParser.resolve(pValue, object);
                params.put(paramName, pValue);
            }
        }
        holder.setParams(params);
        return holder;
    }

}
