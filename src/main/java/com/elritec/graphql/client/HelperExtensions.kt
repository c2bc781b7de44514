package com.elritec.graphql.client

// Extension functions specific to this Module

/**
 * Encloses the builder between openingString and closingString. Takes a function parameter with parameters of
 * (builder, pretty, level) that returns Unit meaning it does not return any values.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun encloseWith(
    openingString: String, closingString: String, builder: java.lang.StringBuilder,
    pretty: Boolean = false, level: Int, block: (StringBuilder, Boolean, Int) -> Unit
) {
    // When pretty, the opening and closing strings each start on a new line at level's indent,
    // with block output between them.
    if (pretty) builder.append(prettySeparator + level.indentText())

    builder.append(openingString)

    if (pretty) builder.append(prettySeparator)

    block(builder, pretty, level)

    if (pretty) builder.append(prettySeparator + level.indentText())

    builder.append(closingString)
}


@Suppress("NOTHING_TO_INLINE")
inline fun openAndCloseBrace(
    builder: java.lang.StringBuilder, pretty: Boolean = false, level: Int, block: (StringBuilder, Boolean, Int) -> Unit
) {
    encloseWith("{", "}", builder, pretty, level, block)
}

fun Int.indentText() : String {
    // One tab per level. A negative level makes the Array constructor throw.
    val tabArray = Array<String>(this, {i -> "\t"})
    return tabArray.joinToString("")
}
