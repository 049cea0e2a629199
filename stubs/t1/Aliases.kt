// Stand-in for media3's text CueGroup under its short name.
package t1

typealias c_2 = androidx.media3.common.text.CueGroup
