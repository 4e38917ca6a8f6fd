/*
 * Data holder pairing an optional key string with an optional value string.
 */
package gartetor.com.br.nufitness.models

data class TagItem (var key: String? = null, var value: String? = null)
