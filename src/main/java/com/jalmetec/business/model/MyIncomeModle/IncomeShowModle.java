/*
 * Fetches income totals, up to a limit the caller gives, and turns them into the x labels and y
 * entries of a line chart for an IIncomeShowView. requestIncomeShow posts limitNumber, and the
 * reply returns to onSuccess or onFailure on this same object. The paths shown there end in either
 * showLineChart or showErrorResult.
 */
package com.jalmetec.business.model.MyIncomeModle;

import com.github.mikephil.charting.data.Entry;
import com.jalmetec.business.common.MyApp;
import com.jalmetec.business.iview.MyIncomeView.IIncomeShowView;
import com.jalmetec.business.utils.TCHttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IncomeShowModle extends TCHttpUtil.TCJsonArrayResponseHandler {

    private IIncomeShowView iIncomeShowView;

    public IncomeShowModle(IIncomeShowView iIncomeShowView) {
        this.iIncomeShowView = iIncomeShowView;
    }

    public void requestIncomeShow(int limit) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("limitNumber", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        TCHttpUtil.httpPostJsonStringByToken(MyApp.getMycontext(),
                com.jalmetec.business.utils.ServerUrlUtils.REQUEST_INCOME_LIST,
                jsonObj,
                this);
    }

    @Override
    public void onFailure(int statusCode, String msg) {
        // The server's message is passed through here, while the other error paths pass null.
        iIncomeShowView.showErrorResult(msg);
    }

    @Override
    public void onSuccess(int statusCode, JSONObject response) {
        try {
            JSONArray jsonArray = response.getJSONArray("data");

            List<String> xVals = new ArrayList<String>();
            List<Entry> yVals = new ArrayList<Entry>();
            if (jsonArray != null && jsonArray.length() != 0) {
                int count = 0;
                // walk the array from the last element to the first
                for (int i= jsonArray.length(); i > 0 ; i--) {
                    xVals.add(jsonArray.getJSONObject(i - 1).getString("orderDay"));
                    // count runs up from 0, so the last server element becomes entry 0 with the
                    // first label. For three days [a, b, c], the labels are c, b, a and the
                    // entries carry indexes 0, 1, 2.
                    yVals.add(new Entry( (float)jsonArray.getJSONObject(i - 1).getDouble("totalMoney"),count));
                    count++;
                }
            } else {
                // An empty array is treated as an error, so showLineChart is reached only with at
                // least one point.
                iIncomeShowView.showErrorResult(null);
                return;
            }

            iIncomeShowView.showLineChart(xVals,yVals);

        } catch (JSONException e) {
            e.printStackTrace();
            iIncomeShowView.showErrorResult(null);
        }
    }
}
