/* Stand-in for libc++_shared.so: an empty library that only satisfies System.loadLibrary("c++_shared"). */
int smarttvrc_cxx_shared_standin;
