package okio

import java.io.Closeable
import java.io.Flushable
import java.io.IOException

/**
 * Because it is Closeable, Kotlin use and Java try-with-resources can close it.
 */
interface Sink : Closeable, Flushable {
    /**
     * @throws IOException 如果发生 I/O 错误
     */
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun flush()

    /**
     * @throws IOException 如果关闭基础资源失败。
     */
    @Throws(IOException::class)
    override fun close()

    /** 此接收器的超时。 */
    fun timeout(): Timeout
}
