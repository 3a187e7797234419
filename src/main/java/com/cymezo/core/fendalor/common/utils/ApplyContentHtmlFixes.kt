/*
 * Strips Word and MSHTML boilerplate, repeated font declarations and extra line breaks from HTML
 * content. It does this with one chain of replace calls, where each call works on the previous
 * call's result, so order matters. Doubled breaks and breaks that close a paragraph or div are
 * collapsed first. Only then is every remaining break turned into a br-spacer div.
 */
package com.cymezo.core.fendalor.common.utils

import kotlin.text.RegexOption

/**
 * Each replace changes all non-overlapping matches in one pass. A string with none of the
 * patterns, including an empty one, comes back unchanged.
 */
fun applyContentHtmlFixes(original: String): String {

        // Plain-string replaces with a trailing true ignore case, and those without it match
        // exactly. The toRegex patterns accept any run of digits in folder names and MSHTML
        // version numbers. The font-family pattern drops a whole declaration such as font-family:
        // "Calibri",sans-serif; including its optional mso prefix, quotes and trailing semicolon.
        // The size-10 pattern matches both font-size:10pt and font-size: 10.0pt; but not 10.5pt,
        // which a later literal handles. Break collapsing is single-pass: <br><br><br> becomes
        // <br><br>, which later yields two spacer divs.
        val contentFixed = original
            // Remove bot meta tag
            .replace("<META name=BotPlus2 content=1>", "")
            // Remove windows-1252 charset tag
            .replace(
                "<META content=\"text/html; charset=windows-1252\" http-equiv=Content-Type>",
                ""
            )
            // Remove unicode charset tag
            .replace(
                "<META content=\"text/html; charset=unicode\" http-equiv=Content-Type>",
                ""
            )
            // Remove Microsoft tags
            .replace("<META name=ProgId content=Word.Document>", "")
            .replace("<META name=Originator content=\"Microsoft Word 15\">", "")
            .replace("<HTML xmlns:o = \"urn:schemas-microsoft-com:office:office\">", "")
            // Remove Verdana font tag
            .replace("<font face=\"Verdana\" style=\"font-size:10pt\">", "", true)
            // Clean more Microsoft tags
            .replace(("<LINK rel=File-List href=\"\\d+_archivos/filelist\\.xml\">").toRegex(), "")
            .replace(("<LINK rel=themeData href=\"\\d+_archivos/themedata\\.thmx\">").toRegex(), "")
            .replace(
                ("<LINK rel=colorSchemeMapping href=\"\\d+_archivos/colorschememapping\\.xml\">").toRegex(),
                ""
            )
            .replace(
                ("<META name=GENERATOR content=\"MSHTML \\d+\\.\\d+\\.\\d+\\.\\d+\">").toRegex(),
                ""
            )
            // Remove body tag
            .replace(
                "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.0 Transitional//EN\">",
                ""
            )
            .replace("<HEAD></HEAD>", "")
            .replace("<HTML>", "")
            .replace("<BODY( lang=ES style=\"tab-interval: 35\\.4pt\")?>".toRegex(RegexOption.IGNORE_CASE), "")
            .replace("</BODY></HTML>", "")
            // Remove font families
            .replace(
                "(mso-bidi-|mso-fareast-)?font-family: \"?(Arial Narrow|Arial|TimesNewRoman|Verdana|Times New Roman|Calibri|Helvetica Neue|MS Sans Serif|Segoe UI)\"?(,\"?(Helvetica, Arial, sans-serif|sans-serif|serif)\"?)?;?".toRegex(
                    RegexOption.IGNORE_CASE
                ), ""
            )
            // font sizes
            .replace(
                "font-size: 7pt;",
                "",
                true
            )
            .replace(
                "font-size: 7.33pt;",
                "",
                true
            )
            .replace(
                "(mso-bidi-)?font-size: ?10(.0)?pt;?".toRegex(
                    RegexOption.IGNORE_CASE
                ), ""
            )
            .replace(
                "font-size: 10.5pt;",
                "",
                true
            )
            .replace(
                "font-size: 11pt;",
                "",
                true
            )
            .replace(
                "(mso-bidi-)?font-size: 12(.0)?pt;".toRegex(
                    RegexOption.IGNORE_CASE
                ), ""
            )
            .replace(
                "font-size: 14px;",
                "",
                true
            )
            .replace(
                "font-size: 16px;",
                "",
                true
            )
            // br
            .replace(
                "<br/><br/>",
                "<br/>",
                true
            )
            .replace(
                "<br><br>",
                "<br>",
                true
            )
            .replace(
                "<br /><br />",
                "<br />",
                true
            )
            .replace(
                "<o:p></o:p>",
                "",
                true
            )
            .replace(
                "<br>&nbsp;<br>",
                "<br>",
                true
            )
            .replace(
                "<br></p><br />",
                "</p>",
                true
            )
            .replace(
                "</p><br />",
                "</p>",
                true
            )
            .replace(
                "<br></div>",
                "</div>",
                true
            )
            .replace(
                "<br>",
                "<div class='br-spacer'></div>",
                true
            )
            .replace(
                "<br />",
                "<div class='br-spacer'></div>",
                true
            )
            .replace(
                "<br/>",
                "<div class='br-spacer'></div>",
                true
            )

        // By this point none of the three handled break spellings remains, in any letter case.
        return contentFixed
    }
