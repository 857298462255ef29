package json;

import com.alibaba.fastjson.JSONObject;

/**
 * Parameters of a report, kept in the order they are put and sent as one JSON text (toString).
 */
public class ReportParams extends JSONObject {

    public ReportParams() {
        super(true);
    }
}
