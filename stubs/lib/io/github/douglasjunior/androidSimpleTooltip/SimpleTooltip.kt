// Stand-in for android-simple-tooltip's SimpleTooltip (not served): the code only declares a
// field of this type.
package io.github.douglasjunior.androidSimpleTooltip

class SimpleTooltip
