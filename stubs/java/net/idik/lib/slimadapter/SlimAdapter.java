// Stand-in for the SlimAdapter library (not served by any registry): the members this app calls.
package net.idik.lib.slimadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.idik.lib.slimadapter.viewinjector.IViewInjector;

/**
 * A RecyclerView adapter whose rows are chosen by the class of each item: register gives a layout
 * and an injector for the item class that the injector declares as its SlimInjector type.
 */
public class SlimAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Type> types = new ArrayList<>();
    private final List<Integer> layouts = new ArrayList<>();
    private final List<SlimInjector<?>> injectors = new ArrayList<>();
    private List<?> data = Collections.emptyList();

    public static SlimAdapter create() {
        return new SlimAdapter();
    }

    public <T> SlimAdapter register(int layoutRes, SlimInjector<T> injector) {
        for (Type type : injector.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == SlimInjector.class) {
                types.add(((ParameterizedType) type).getActualTypeArguments()[0]);
                layouts.add(layoutRes);
                injectors.add(injector);
            }
        }
        return this;
    }

    public SlimAdapter updateData(List<?> data) {
        this.data = data == null ? Collections.emptyList() : data;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return types.indexOf(data.get(position).getClass());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layouts.get(viewType), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlimInjector<Object> injector = (SlimInjector<Object>) injectors.get(holder.getItemViewType());
        injector.onInject(data.get(position), new RowInjector(holder.itemView));
    }

    /** Finds each view by id in the row (the row itself included). */
    private static final class RowInjector implements IViewInjector<RowInjector> {
        private final View row;

        RowInjector(View row) {
            this.row = row;
        }

        @Override
        public RowInjector text(int id, CharSequence text) {
            ((TextView) row.findViewById(id)).setText(text);
            return this;
        }

        @Override
        public RowInjector clicked(int id, View.OnClickListener listener) {
            row.findViewById(id).setOnClickListener(listener);
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <V extends View> RowInjector with(int id, Action<V> action) {
            action.action((V) row.findViewById(id));
            return this;
        }
    }
}
