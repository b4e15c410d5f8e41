/*
 * Robolectric tests for the mini app API layer: error codes, the shared instance, permission
 * pre-handling, app permission requests, file path error codes, and the log-saving handler. JUnit
 * builds a new test instance per test, so each test gets its own PermissionService, runtime and
 * answer queue. Asynchronous handlers report into answers, so each test polls that queue for
 * either "ran ..." from handleApi or the errMsg passed to callback.
 */
package com.bytedance.bdp

import android.app.Application
import com.galronor.sports.ad.AppPackageFiles
import com.galronor.sports.ad.AppbrandApplicationImpl
import com.tt.miniapp.autotest.AutoTestManager
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.nio.file.Files
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class J19J24MiniAppHandlersTest {
    private val service = PermissionService()
    private val runtime = SandboxAppApiRuntime(service)
    private val answers = LinkedBlockingQueue<String>()
    /**
     * Its params print as {"type":"gps"}, which is the text the granted case expects after "ran ".
     */
    private val call = ApiInvokeInfo(JSONObject("{\"type\":\"gps\"}"))
    private val denied = "getLocation:fail permission denied"

    /**
     * check controls whether ApiPermissionPreHandler looks at the API. app and system list the
     * permissions AppPermissionApiHandler asks for, and null lists none.
     */
    private fun info(check: Boolean, app: IntArray? = null, system: Array<String>? = null) =
        ApiInfo("getLocation", ApiInfo.PermissionInfo(check, app, system))

    private fun api(check: Boolean, app: IntArray? = null, system: Array<String>? = null) =
        object : AsyncApiHandler(runtime, info(check, app, system)) {
            // One queue records which path ran: the API body, or a callback with an error message.
            override fun handleApi(apiInvokeInfo: ApiInvokeInfo) { answers.add("ran " + apiInvokeInfo.getParams()) }
            override fun callback(result: ApiCallResult) { answers.add(result.errMsg) }
        }

    @Test
    fun j19ErrorCodesAndSharedInstance() {
        assertEquals("noSuchApp", ResultListener.ErrorCode.NO_SUCH_APP.getCode())
        assertSame(SharedInstanceHolder.instance, SharedInstanceHolder.instance)
    }

    @Test
    fun j21DeniedApiAnswersPermissionDenied() {
        // With check false, the pre-handler returns null, meaning the call goes on, whatever the
        // runtime.
        assertNull(ApiPermissionPreHandler(SandboxAppApiRuntime()).handle(call, api(false)))
        val pre = ApiPermissionPreHandler(runtime)
        assertNull(pre.handle(call, api(true)))
        service.setApiAllowed("getLocation", false)
        // Once the API is disallowed, the pre-handler returns HANDLED. It has already called back
        // with the denial, because a poll with no timeout finds it at once.
        assertSame(PreHandleResult.HANDLED, pre.handle(call, api(true)))
        assertEquals(denied, answers.poll())
        // A sync handler gets the denial as the result inside the returned PreHandleResult, not
        // through a callback.
        val sync = object : SyncApiHandler(runtime, info(true)) { override fun handleInvoke(apiInvokeInfo: ApiInvokeInfo) = buildOk() }
        assertEquals(denied, pre.handle(call, sync)!!.getResult().errMsg)
    }

    @Test
    fun j22GrantedPermissionsLetTheCallGoOnDeniedOnesAnswerDenied() {
        // No permissions are listed, so nothing is asked and the handler returns null.
        assertNull(AppPermissionApiHandler(runtime).handle(call, api(true)))
        service.setUserAnswer(12, true)
        service.setUserAnswer("LOCATION", true)
        // Both the app permission 12 and the system LOCATION permission are answered yes. The API
        // then runs off the calling thread, which is why the poll waits up to 5 seconds.
        assertSame(PreHandleResult.HANDLED, AppPermissionApiHandler(runtime).handle(call, api(false, intArrayOf(12), arrayOf("LOCATION"))))
        assertEquals("ran {\"type\":\"gps\"}", answers.poll(5, SECONDS))
        assertTrue(service.isGranted(12))
        // Permission 13 has no user answer, so the whole request is denied. The earlier grant of
        // 12 is kept.
        AppPermissionApiHandler(runtime).handle(call, api(false, intArrayOf(12, 13)))
        assertEquals(denied, answers.poll(5, SECONDS))
        assertTrue(service.isGranted(12))
        AppPermissionApiHandler(runtime).handle(call, api(false, null, arrayOf("CAMERA")))
        assertEquals(denied, answers.poll(5, SECONDS))
    }

    @Test
    fun j23FilePathErrorCodes() {
        // The temporary directory is what the registered PathService is given. a.txt exists there
        // and b.txt does not.
        val dir = Files.createTempDirectory("miniapp").toFile()
        File(dir, "a.txt").writeText("x")
        AppbrandApplicationImpl.getInst().getServiceHub().register(PathService::class.java, PathService(dir))
        AppPackageFiles.addFile("pages/index.js", ByteArray(0))
        val handler = object : FilePathApiHandler(runtime, info(false)) {}
        fun code(path: String?) = handler.handleInvoke(ApiInvokeInfo(JSONObject().put("path", path))).errCode
        // Expected codes: the existing user file and the packaged file pass with 0. A null or
        // empty path gives 20001. A path climbing out with ".." gives 21101. A missing user file
        // gives 21102.
        assertEquals(listOf(0, 0, 20001, 20001, 21101, 21102),
            listOf("ttfile://user/a.txt", "pages/index.js", null, "", "../a.txt", "ttfile://user/b.txt").map(::code))
    }

    @Test
    fun j24SaveLogRecordsEventAndSkipsMalformedJson() {
        val tests = AppbrandApplicationImpl.getInst().getService(AutoTestManager::class.java)
        // handle returns an empty string for input it reads and for input it skips alike. Only
        // calculate shows whether 42 was recorded under firstFrame.
        assertEquals("", SaveLogHandler("{\"firstFrame\": 42}").handle())
        assertEquals(42L, tests.calculate("firstFrame"))
        // The malformed JSON is skipped, so the earlier 42 is still the value.
        assertEquals("", SaveLogHandler("{firstFrame").handle())
        assertEquals(42L, tests.calculate("firstFrame"))
    }
}
