/*
 * Gives file and folder entries one ordering, driven by the shared flag field sortMode instead of
 * anything stored on each entry. compareTo puts directories before files, then compares by name,
 * size, date or extension according to the bits set, and reverses that for the descending bit. Set
 * sortMode before sorting, since every comparison reads it.
 */
package app.file.model

import app.file.util.StringHelper
import java.util.Locale

class FileDirItem(
    val path: String,
    val name: String,
    var isDirectory: Boolean,
    var children: Int,
    var size: Long,
    var modified: Long
) : Comparable<FileDirItem> {

    override fun compareTo(other: FileDirItem): Int {
        var result: Int
        when {
            // Mixed directory/file pairs return from here, outside the descending flip below, so
            // directories stay first even in descending order.
            isDirectory && !other.isDirectory -> result = -1
            !isDirectory && other.isDirectory -> result = 1
            else -> {
                // Bits are tested in the order 1, 4, 2, so when several are set the name test wins
                // over size and size wins over date.
                result = when {
                    // sort by name
                    sortMode and 1 != 0 -> {
                        // numeric-aware ordering of names
                        if (sortMode and 0x8000 != 0) {
                            NaturalOrderComparator().compare(
                                StringHelper.normalize(name).lowercase(Locale.getDefault()),
                                StringHelper.normalize(other.name).lowercase(Locale.getDefault())
                            )
                        } else {
                            StringHelper.normalize(name).lowercase(Locale.getDefault())
                                .compareTo(StringHelper.normalize(other.name).lowercase(Locale.getDefault()))
                        }
                    }
                    // sort by size
                    sortMode and 4 != 0 -> {
                        if (size == other.size) 0 else if (size > other.size) 1 else -1
                    }
                    // sort by modification date
                    sortMode and 2 != 0 -> {
                        if (modified == other.modified) 0 else if (modified > other.modified) 1 else -1
                    }
                    else -> {
                        // With none of bits 1, 4 or 2 set, files compare by the text after the
                        // last dot of their path (empty when there is none), and directories
                        // compare by name.
                        getSortName().lowercase(Locale.getDefault())
                            .compareTo(other.getSortName().lowercase(Locale.getDefault()))
                    }
                }

                // if we are ordering descending, just flip the value
                if (sortMode and 0x400 != 0) {
                    // For sortMode = 1 or 0x400, names "a" and "b" first compare negative; this
                    // turns the result positive, so "b" sorts first.
                    result *= -1
                }
            }
        }
        return result
    }

    private fun getSortName() = if (isDirectory) name else path.substringAfterLast('.', "")

    override fun toString(): String {
        return "FileDirItem(path=$path, name=$name, isDirectory=$isDirectory, children=$children, size=$size, modified=$modified)"
    }

    companion object {
        /**
         * Shared by every instance, so all comparisons use the value in force when they run.
         */
        var sortMode: Int = 0
    }

}
