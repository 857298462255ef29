/*
 * Collects ffmpeg command arguments in order, starting with "ffmpeg" and "-y". Every mutator
 * returns this so calls can be chained, and get hands back a new array of the current entries.
 */
package com.coder.ffmpeg.utils

open class CommandParams {
    private var data: MutableList<String?> = ArrayList()

    init {
        append("ffmpeg")
        append("-y")
    }

    fun append(v: String?): CommandParams {
        data.add(v)
        return this
    }

    fun clear(): CommandParams {
        data.clear()
        return this
    }

    fun get(): Array<String?> {
        return data.toTypedArray()
    }

    fun remove(v: String?): CommandParams {
        // Walks from the end so that removeAt never shifts an index not yet visited, which lets
        // every equal entry be removed in one pass.
        for (i in data.lastIndex downTo 0) {
            if (v == data[i]) {
                data.removeAt(i)
            }
        }
        return this
    }

    fun append(v: Int?): CommandParams {
        data.add(v.toString())
        return this
    }

    fun append(v: Long?): CommandParams {
        data.add(v.toString())
        return this
    }
}
