package com.zallabex.biz.mds.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zallabex.biz.mds.common.query.PageQuery;
import com.zallabex.common.dto2.AMISListData;
import com.zallabex.common.dto2.Option;
import com.zallabex.common.dto2.OptionData;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the remote MDS and base-data services' storage: tables of rows kept in memory,
 * seeded from mds-stub-data.json, each row a JSON object read into the API's DRO types.
 */
public class MdsStore {

    private final Map<String, JSONArray> tables;

    public MdsStore() {
        try (InputStream in = MdsStore.class.getResourceAsStream("/mds-stub-data.json")) {
            JSONObject seed = JSON.parseObject(in, JSONObject.class);
            tables = seed.entrySet().stream().collect(Collectors.toMap(Map.Entry::getKey, e -> (JSONArray) e.getValue()));
        } catch (IOException e) {
            throw new IllegalStateException("mds-stub-data.json can't be read", e);
        }
    }

    /** The rows of a table whose key equals value (compared as text, so 1 and 1L match); null matches every row. */
    public synchronized List<JSONObject> rows(String table, String key, Object value) {
        return find(table, row -> value == null || Objects.equals(String.valueOf(row.get(key)), String.valueOf(value)));
    }

    public synchronized List<JSONObject> find(String table, Predicate<JSONObject> filter) {
        return tables.get(table).stream().map(row -> (JSONObject) row).filter(filter).collect(Collectors.toList());
    }

    public <T> T one(String table, String key, Object value, Class<T> type) {
        return rows(table, key, value).stream().findFirst().map(row -> row.toJavaObject(type)).orElse(null);
    }

    public <T> List<T> list(String table, String key, Object value, Class<T> type) {
        return rows(table, key, value).stream().map(row -> row.toJavaObject(type)).collect(Collectors.toList());
    }

    public static <T> AMISListData<T> page(List<JSONObject> rows, PageQuery query, Class<T> type) {
        List<T> items = rows.stream().skip((long) (query.getPageNum() - 1) * query.getPageSize()).limit(query.getPageSize())
                .map(row -> row.toJavaObject(type)).collect(Collectors.toList());
        return new AMISListData<>(items, rows.size());
    }

    public static <V> OptionData<V> options(List<JSONObject> rows, String valueKey, String labelKey, Class<V> valueType) {
        return new OptionData<>(rows.stream().map(row -> new Option<>(row.getObject(valueKey, valueType), row.getString(labelKey)))
                .collect(Collectors.toList()));
    }

    /**
     * Creates a row when the key is null, 0 or unknown (a null or 0 key takes the next id), else
     * updates the row with every non-null field of the given object; returns the stored row.
     */
    public synchronized JSONObject save(String table, String key, Object values) {
        JSONObject changes = (JSONObject) JSON.toJSON(values);
        changes.values().removeIf(Objects::isNull);
        Object id = changes.remove(key);
        JSONObject row = id == null ? null : rows(table, key, id).stream().findFirst().orElse(null);
        if (row == null) {
            row = new JSONObject();
            row.put(key, id == null || Objects.equals(id, 0) ? nextId(table, key) : id);
            tables.get(table).add(row);
        }
        row.putAll(changes);
        return row;
    }

    /** Sets the status (and updater) of the rows with those ids; returns how many changed. */
    public synchronized int modifyStatus(String table, String key, List<?> ids, Integer status, String updater) {
        List<JSONObject> rows = withIds(table, key, ids);
        rows.forEach(row -> {
            row.put("status", status);
            row.put("updater", updater);
        });
        return rows.size();
    }

    public synchronized int delete(String table, String key, List<?> ids) {
        List<JSONObject> rows = withIds(table, key, ids);
        tables.get(table).removeAll(rows);
        return rows.size();
    }

    private List<JSONObject> withIds(String table, String key, List<?> ids) {
        return find(table, row -> ids.stream().anyMatch(id -> String.valueOf(id).equals(row.getString(key))));
    }

    private int nextId(String table, String key) {
        return all(table).stream().mapToInt(row -> row.getIntValue(key)).max().orElse(0) + 1;
    }

    public List<JSONObject> all(String table) {
        return find(table, row -> true);
    }
}
