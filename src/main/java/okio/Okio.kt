/*
 * Exposes top-level factory and extension functions for files, streams, sockets and buffering.
 * Each one only forwards its receiver and arguments to Okio__JvmOkioKt or Okio__OkioKt. JvmName
 * makes Java callers see them as static methods of a class named Okio.
 */
@file:JvmName("Okio")

package okio

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

@Throws(FileNotFoundException::class)
fun File.appendingSink(): Sink =
        Okio__JvmOkioKt.appendingSink(this)

fun blackhole(): Sink =
        Okio__OkioKt.blackhole()

fun Sink.buffer(): BufferedSink =
        Okio__OkioKt.buffer(this)

fun Source.buffer(): BufferedSource =
        Okio__OkioKt.buffer(this)

fun AssertionError.isAndroidGetsocknameError(): Boolean =
        Okio__JvmOkioKt.isAndroidGetsocknameError(this)

@Throws(FileNotFoundException::class)
fun File.sink(append: Boolean = false): Sink =
        Okio__JvmOkioKt.sink(this, append)

fun OutputStream.sink(): Sink =
        Okio__JvmOkioKt.sink(this)

@Throws(IOException::class)
fun Socket.sink(): Sink =
        Okio__JvmOkioKt.sink(this)

@Throws(FileNotFoundException::class)
fun File.source(): Source =
        Okio__JvmOkioKt.source(this)

fun InputStream.source(): Source =
        Okio__JvmOkioKt.source(this)

@Throws(IOException::class)
fun Socket.source(): Source =
        Okio__JvmOkioKt.source(this)
