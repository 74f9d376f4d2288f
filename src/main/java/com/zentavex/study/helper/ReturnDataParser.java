/*
 * Parses the server's JSON envelope into a ReturnData: org.json reads code and msg, then the data
 * object supplies the payload. When data has a lists field, total is read from data and only lists
 * is parsed; otherwise the whole data object is parsed. fastjson then converts the payload text to
 * the requested type.
 */
package com.zentavex.study.helper;

import com.zentavex.study.PrefKeys;
import com.zentavex.study.model.ReturnData;
import com.tools.util.LogUtil;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnDataParser {

    /**
     * With no type given, the payload is parsed as Object through ObjectTypeToken; T is an
     * unchecked type, so the caller's T has to match what fastjson produces.
     */
    public static <T> ReturnData<T> parseJson(String json){
        return parseJson(json,new ObjectTypeToken().getType());
    }

    /**
     * 解析json字符串
     *
     * @param type
     *            字符串类型为:new TypeReference<Map<String,String>>(){}.getType()
     *            其它类型：SpecificType.class
     */
    public static <T> ReturnData<T> parseJson(String json,Type type) {
        ReturnData<T> rd = new ReturnData<>();
        try {
            JSONObject jobj = new JSONObject(json);
            rd.setCode(jobj.optInt(PrefKeys.CODE));
            rd.setMsg(jobj.optString(PrefKeys.MSG));
            String jsonData;
            // getJSONObject throws if data is missing or is not an object; the catch below then
            // returns rd with code and msg set but no data.
            JSONObject dataObj = jobj.getJSONObject(PrefKeys.DATA);
            if(dataObj.has("lists")){
                rd.setTotal(dataObj.optInt(PrefKeys.TOTAL));
                jsonData = dataObj.getString("lists");
            }else{
                jsonData = dataObj.toString();
            }
            if(jsonData!=null && jsonData.length()>0){
                T obj = com.alibaba.fastjson.JSONObject.parseObject(jsonData,type);
                rd.setData(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtil.d("yangsl",e.toString());
        }
        return rd;
    }

}
