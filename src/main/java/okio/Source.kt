package okio

import java.io.Closeable
import java.io.IOException

/**
 * It extends Closeable only, because a source has nothing to flush.
 */
interface Source : Closeable {
    /**
     * @throws IOException 如果发生 I/O 错误
     */
    @Throws(IOException::class)
    fun read(sink: Buffer, byteCount: Long): Long


    /**
     * @throws IOException 如果关闭基础资源失败
     */
    @Throws(IOException::class)
    override fun close()

    /** 此源的超时。 */
    fun timeout(): Timeout
}
