/*
 * Turns a JSON array into a list of RestModel elements and then behaves as that list.
 * fromJsonArray creates one element per array entry. Each element's type is the type argument that
 * the concrete subclass gives RestArrayModel, found by reflection once and cached. Every List
 * method forwards to the backing ArrayList. That list exists only after fromJsonArray has run, so
 * that call must come first.
 */
package uk.co.zaldarix.mobile.model;

import androidx.annotation.NonNull;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RestArrayModel<T extends RestModel> extends RestModel implements List<T> {
    /**
     * Cached element type; stays null until the first non-empty array is parsed.
     */
    private Class<T> elementClass;
    private ArrayList<T> elements;
    
    @Override
    public void fromJsonArray(JSONArray data) throws JSONException, InstantiationException,
            IllegalAccessException {
        // Each call replaces the list, dropping earlier contents and any added elements; an empty
        // array leaves an empty list.
        elements = new ArrayList<>();
        
        for (int i = 0; i < data.length(); i++) {
            // Resolved inside the loop, so an empty array never touches reflection.
            if (elementClass == null) {
                elementClass = resolveElementClass();
            }
            // The element class needs an accessible no-argument constructor, otherwise
            // InstantiationException or IllegalAccessException propagates to the caller.
            T modelElement = elementClass.newInstance();
            JSONObject modelObject = data.optJSONObject(i);
            
            // Object entries fill the element through fromJsonObject. Any other entry must be a
            // nested array, because getJSONArray throws JSONException for a number, string or
            // null. For [{"a":1},[2]], the first element is filled from the object and the second
            // from [2].
            if (modelObject != null) {
                modelElement.fromJsonObject(modelObject);
            } else {
                modelElement.fromJsonArray(data.getJSONArray(i));
            }
            
            elements.add(modelElement);
        }
    }
    
    @SuppressWarnings("unchecked")
    private Class<T> resolveElementClass() {
        Class<?> type = getClass();
        // Climbs from the runtime class to the class that directly extends RestArrayModel. For
        // SubB extends SubA extends RestArrayModel<Account>, the loop stops at SubA and
        // Account.class is returned.
        while (type.getSuperclass() != RestArrayModel.class) {
            type = type.getSuperclass();
        }
        // That class must name a concrete type argument; a raw or still-generic declaration makes
        // this cast or the Class cast fail with ClassCastException.
        ParameterizedType superType = (ParameterizedType) type.getGenericSuperclass();
        return (Class<T>) superType.getActualTypeArguments()[0];
    }
    
    @Override
    public boolean addAll(@NonNull Collection<? extends T> collection) {
        return elements.addAll(collection);
    }
    
    @Override
    public void clear() {
        elements.clear();
    }
    
    @Override
    public boolean contains(Object object) {
        return elements.contains(object);
    }
    
    @Override
    public boolean containsAll(@NonNull Collection<?> collection) {
        return elements.containsAll(collection);
    }
    
    @Override
    public void add(int index, T element) {
        elements.add(index, element);
    }
    
    @Override
    public boolean add(T element) {
        return elements.add(element);
    }
    
    @Override
    public boolean equals(Object object) {
        // Equality and hashCode depend only on the contained elements, as for any List.
        return elements.equals(object);
    }
    
    @Override
    public T get(int index) {
        return elements.get(index);
    }
    
    @Override
    public T remove(int index) {
        return elements.remove(index);
    }
    
    @Override
    public T set(int index, T element) {
        return elements.set(index, element);
    }
    
    @Override
    public int hashCode() {
        return elements.hashCode();
    }
    
    @Override
    public int indexOf(Object object) {
        return elements.indexOf(object);
    }
    
    @Override
    public boolean isEmpty() {
        return elements.isEmpty();
    }
    
    @NonNull
    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }
    
    @Override
    public int lastIndexOf(Object object) {
        return elements.lastIndexOf(object);
    }
    
    @Override
    public ListIterator<T> listIterator() {
        return elements.listIterator();
    }
    
    @Override
    public boolean remove(Object object) {
        return elements.remove(object);
    }
    
    @Override
    public boolean removeAll(@NonNull Collection<?> collection) {
        return elements.removeAll(collection);
    }
    
    @Override
    public boolean retainAll(@NonNull Collection<?> collection) {
        return elements.retainAll(collection);
    }
    
    @Override
    public int size() {
        return elements.size();
    }
    
    @NonNull
    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        return elements.subList(fromIndex, toIndex);
    }
    
    @NonNull
    @Override
    public Object[] toArray() {
        return elements.toArray();
    }
    
    @NonNull
    @Override
    public <E> E[] toArray(@NonNull E[] array) {
        return elements.toArray(array);
    }
    
    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> collection) {
        return elements.addAll(index, collection);
    }
    
    @NonNull
    @Override
    public ListIterator<T> listIterator(int location) {
        return elements.listIterator(location);
    }
}
