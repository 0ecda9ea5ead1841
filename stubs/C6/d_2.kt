// Stand-in for a requester of WorkManager's shared network callback (not served here).
package C6

class d_2
