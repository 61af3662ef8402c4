/*
 * Reads a FileInputStream line by line through a 512-byte buffer. setInput must be called first to
 * attach the stream and reset the buffer position.
 */
package app.io;

import java.io.FileInputStream;
import java.io.IOException;

public class LineReader {
	
	public final byte[] buffer = new byte[512];
	public int pos, limit;
	public FileInputStream input;
	
	public void setInput(FileInputStream input) {
		this.input = input;
		pos = 0;
		limit = 0;
	}

	public int readLine(byte[] out) throws IOException {
		if (pos >= limit) {
			limit = input.read(buffer);
			pos = 0;
		}
		int i = 0;
		while (limit != -1 && i < out.length && buffer[pos] != '\n') {
			out[i++] = buffer[pos++];
			if (pos >= limit) {
				limit = input.read(buffer);
				pos = 0;
			}
		}
		if (limit != -1 && buffer[pos] == '\n') {
			++pos;
		}
		// Returns the number of bytes copied, which is 0 for an empty line, or -1 only when the
		// stream has ended with nothing copied. The newline is consumed but not copied, and a line
		// longer than out is split across calls.
		return limit != -1 || i > 0 ? i : -1;
	}

	public void skipLine() throws IOException {
		if (pos >= limit) {
			limit = input.read(buffer);
			pos = 0;
		}

		while (limit != -1 && buffer[pos] != '\n') {
			++pos;
			if (pos >= limit) {
				limit = input.read(buffer);
				pos = 0;
			}
		}
		++pos;
	}
}
