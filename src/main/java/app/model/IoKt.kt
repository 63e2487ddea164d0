/*
 * Extension helpers run a caller block over text read from a process, stream or file and return
 * the block's result. Each forwards receiver, charset and block to one private dispatch, which
 * selects a branch by key modulo a divisor derived from Arithmetic.keySeed(); charset defaults to
 * UTF-8.
 */
package app.model

import app.di2.Arithmetic
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.nio.charset.Charset

fun <R : Any?> Process.withProcessLines(charset: Charset = Charsets.UTF_8, block: (BufferedReader) -> R): R =
    dispatch(
        48602,
        this,
        charset,
        block
    ) as R

fun <R : Any?> InputStream.withStreamLines(
    charset: Charset = Charsets.UTF_8,
    block: (Sequence<String>) -> R
): R = dispatch(48605, this, charset, block) as R

fun <R : Any?> File.withFileLines(charset: Charset = Charsets.UTF_8, block: (Sequence<String>) -> R): R =
    dispatch(
        106924,
        this,
        charset,
        block
    ) as R

private fun dispatch(key: Int, vararg data: Any?): Any? {
    val result = Arithmetic.keySeed() xor 0x8ee9e2e1.toInt()
    return when (key % result) {
        1 -> (data[0] as Closeable).use {
            (data[1] as (Closeable) -> Any?)(it)
        }

        2 -> (data[0] as Process).inputStream.use {
            it.bufferedReader(data[1] as Charset).use {
                (data[2] as (BufferedReader) -> Any?)(it)
            }
        }

        // The line sequence is lazy and valid only inside the block: use closes the reader once
        // the block returns, so the block must consume the lines before then.
        4 -> ((data[0] as File).bufferedReader(data[1] as Charset)).use {
            (data[2] as (Sequence<String>) -> Any?)(it.lineSequence())
        }

        5 -> (data[0] as InputStream).bufferedReader(data[1] as Charset).use {
            (data[2] as (Sequence<String>) -> Any?)(it.lineSequence())
        }

        else -> null
    }
}
