/*
 * Asks the server for income records matching a createTime and hands them to the IIncomeDetailView
 * given at construction, decoded by Gson into a list of Income. The model is its own response
 * handler: requestIncomeDetail posts the body, and the reply comes back to onSuccess on this same
 * object.
 */
package com.jalmetec.business.model.MyIncomeModle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.entity.Income;
import com.jalmetec.business.iview.MyIncomeView.IIncomeDetailView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IncomeDetailModle extends TCHttpUtil.TCJsonArrayResponseHandler {

    private IIncomeDetailView iIncomeDetailView;

    public IncomeDetailModle(IIncomeDetailView iIncomeDetailView) {
        this.iIncomeDetailView = iIncomeDetailView;
    }

    public void requestIncomeDetail(String time) {

        JSONObject jsonObj = new JSONObject();
        try {
            // The caller's time string goes into the body unchanged, next to a fixed status of 2.
            jsonObj.put("createTime", time);
            jsonObj.put("status", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_INCOME_DETAIL,
                jsonObj, this);
    }

    @Override
    public void onFailure(int statusCode, String msg) {

    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        Type type = new TypeToken<ArrayList<Income>>() {}.getType();
        Gson gson = new Gson();
        try {
            // A reply without a data array throws JSONException, so refreshView is skipped and the
            // view gets nothing for this request.
            ArrayList<Income> incomes = gson.fromJson(response.getJSONArray("data").toString(), type);
            iIncomeDetailView.refreshView(incomes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
