/*
 * Ignores failed calls and closes each response so its connection is released.
 */
package adapter

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class EmptyCallback : Callback {
    override fun onFailure(call: Call, e: IOException) {
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
    }
}
