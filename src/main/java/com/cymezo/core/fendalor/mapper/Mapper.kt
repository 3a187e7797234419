/*
 * Declares a one-method contract that converts an INPUT into an OUTPUT.
 */
package com.cymezo.core.fendalor.mapper

interface Mapper<INPUT, OUTPUT> {
    fun mapperTo(input: INPUT): OUTPUT
}
