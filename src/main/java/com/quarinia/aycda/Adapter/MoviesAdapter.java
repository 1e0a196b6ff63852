package com.quarinia.aycda.Adapter;

/**
 * HomeFragment, EventFragment and LiveFragment declare a field of this type and never use it.
 */
public class MoviesAdapter {

}
