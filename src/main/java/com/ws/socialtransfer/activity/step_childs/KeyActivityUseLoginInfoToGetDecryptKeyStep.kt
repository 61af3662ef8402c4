package com.ws.socialtransfer.activity.step_childs

import kotlinx.coroutines.CoroutineScope

// Coroutine block launched from useLoginInfoToGetDecryptKey; starts sending the first code.
fun KeyActivity.useLoginInfoToGetDecryptKeyStep(): suspend CoroutineScope.() -> Unit = {
    startFirstTimeSendCode()
}
