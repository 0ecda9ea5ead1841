// Stand-in for Firebase's four executor qualifier annotations (not served here).
package i3

annotation class a_2

annotation class b_2

annotation class c_2

annotation class d_2
