/*
 * Marks the app as reported once any response arrives; a failed call leaves the flag unset.
 */
package adapter

import com.tormetra.baselib.utils.ConfigPreferences
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class ReportAppCallback : Callback {

    override fun onResponse(call: Call, response: Response) {
        // string() reads the body to its end and closes it; the HTTP status is not checked.
        response.body!!.string()
        ConfigPreferences.getPreferences().edit().putBoolean("is_report_app", true).apply()
    }

    override fun onFailure(call: Call, e: IOException) {
    }
}
