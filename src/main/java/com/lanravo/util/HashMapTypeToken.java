/*
 * Gson type token that keeps the HashMap<String,String> generic type for deserialization; the
 * constructor argument is unused.
 */
package com.lanravo.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

final class HashMapTypeToken extends TypeToken<HashMap<String,String>> {

    HashMapTypeToken(LanravoPreferences preferences){};
}
