// Stand-in for media3's text Cue under its short name.
package z1

typealias a = androidx.media3.common.text.Cue
