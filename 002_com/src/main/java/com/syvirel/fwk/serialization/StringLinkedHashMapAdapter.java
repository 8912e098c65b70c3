package com.syvirel.fwk.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Makes StringMapAdapter fill a LinkedHashMap, so unmarshalled maps keep the document's entry
 * order.
 */
public class StringLinkedHashMapAdapter extends StringMapAdapter {

    @Override
    protected Map<String, String> createEmptyMap() {
        return new LinkedHashMap<String, String>();
    }

}
