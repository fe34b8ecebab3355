// Stand-in for ActiveAndroid (an ORM served by no registry): the base class of a table row. The app
// only declares a table with it and calls none of its methods.
package com.activeandroid;

public abstract class Model {
}
