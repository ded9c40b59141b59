/*
 * Builds and hands out the item providers for the SCDL notation model within an EMF composed
 * adapter factory. The constructor lists the interface and key types the factory answers for, and
 * adapt checks each request against that list before delegating to the base factory. Each provider
 * kind is created lazily, once per factory, and shared by all objects of that kind; dispose
 * releases whichever providers were created. Change notifications go to this factory's own
 * listeners and then up to the parent, and the parent also determines the root factory that
 * providers use for nested lookups.
 */
package net.dalvavo.scdl.notation.provider;

import common.BaseAdapterFactory;
import common.ConfigurationType;
import common.DiagramItemType;
import common.EdgeItemType;
import common.FeatureRoles;
import common.GraphicalShapeItemType;
import common.ItemType;
import common.KeywordLabelItemType;
import common.LabelItemType;
import common.NodeItemType;
import common.PropertyKeys;
import common.ShapeItemType;
import common.ShapeLabelItemType;
import app.syvatec.command.SortingItemProvider;
import common.SortingItemType;
import common.SystemBoundaryItemType;
import common.TreeItemType;
import common.WeightLabelItemType;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.edit.provider.ChangeNotifier;
import org.eclipse.emf.edit.provider.ComposeableAdapterFactory;
import org.eclipse.emf.edit.provider.ComposedAdapterFactory;
import org.eclipse.emf.edit.provider.IChangeNotifier;
import org.eclipse.emf.edit.provider.IDisposable;
import org.eclipse.emf.edit.provider.IEditingDomainItemProvider;
import org.eclipse.emf.edit.provider.IItemColorProvider;
import org.eclipse.emf.edit.provider.IItemFontProvider;
import org.eclipse.emf.edit.provider.IItemLabelProvider;
import org.eclipse.emf.edit.provider.IItemPropertySource;
import org.eclipse.emf.edit.provider.INotifyChangedListener;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;

/**
 * The class implements the three extra interfaces itself: composition through the parent field,
 * notification through changeNotifier, and disposal through dispose.
 */
public class NotationItemProviderAdapterFactory extends BaseAdapterFactory
        implements ComposeableAdapterFactory, IChangeNotifier, IDisposable {
    /**
     * This keeps track of the root adapter factory that delegates to this adapter factory.
     */
    protected ComposedAdapterFactory parentAdapterFactory;

    /**
     * This is used to implement {@link org.eclipse.emf.edit.provider.IChangeNotifier}.
     */
    protected IChangeNotifier changeNotifier = new ChangeNotifier();

    /**
     * This keeps track of all the supported types checked by {@link #isFactoryForType isFactoryForType}.
     */
    protected Collection<Object> factoryTypes = new ArrayList<Object>();

    /**
     * Created lazily by getSortingItemProvider and disposed along with the other providers.
     */
    protected SortingItemProvider sortingItemProvider;

    /**
     * This constructs an instance.
     */
    public NotationItemProviderAdapterFactory() {
        // Order does not matter because the list is only searched with contains; a type missing
        // here can still be accepted by super.isFactoryForType.
        factoryTypes.add(IEditingDomainItemProvider.class);
        factoryTypes.add(IStructuredItemContentProvider.class);
        factoryTypes.add(ITreeItemContentProvider.class);
        factoryTypes.add(IItemLabelProvider.class);
        factoryTypes.add(IItemPropertySource.class);
        factoryTypes.add(IItemColorProvider.class);
        factoryTypes.add(IItemFontProvider.class);
        factoryTypes.add(NodeItemType.class);
        factoryTypes.add(EdgeItemType.class);
        factoryTypes.add(DiagramItemType.class);
        factoryTypes.add(ShapeItemType.class);
        factoryTypes.add(LabelItemType.class);
        factoryTypes.add(WeightLabelItemType.class);
        factoryTypes.add(ShapeLabelItemType.class);
        factoryTypes.add(SortingItemType.class);
        factoryTypes.add(GraphicalShapeItemType.class);
        factoryTypes.add(TreeItemType.class);
        factoryTypes.add(ItemType.class);
        factoryTypes.add(SystemBoundaryItemType.class);
        factoryTypes.add(KeywordLabelItemType.class);
        factoryTypes.add(PropertyKeys.class);
        factoryTypes.add(FeatureRoles.class);
        factoryTypes.add(ConfigurationType.class);
    }

    /**
     * Unlike the other providers, the sorting provider is built with the root adapter factory, not
     * with this one.
     */
    protected Object getSortingItemProvider() {
        if (sortingItemProvider == null) {
            // The root factory is read on first use, so a parent set later does not change a
            // provider that is already built.
            sortingItemProvider = new SortingItemProvider(getRootAdapterFactory());
        }
        return sortingItemProvider;
    }

    @Override
    protected Object resolve(Object id, Object key) {
        // Requests keyed by SortingItemType get the shared sorting provider; all other keys follow
        // the base resolution.
        if (key == SortingItemType.class) {
            return getSortingItemProvider();
        }
        return super.resolve(id, key);
    }

    /**
     * Held per factory so that getEdgeAdapter can reuse it and dispose can release it.
     */
    protected SCDLEdgeItemProvider edgeAdapter;

    public Adapter getEdgeAdapter() {
        // Each getter below builds its provider on first use with this factory and returns the
        // same instance afterwards, so one provider serves all objects of its kind.
        if (edgeAdapter == null) {
            edgeAdapter = new SCDLEdgeItemProvider(this);
        }
        return edgeAdapter;
    }

    protected SCDLDiagramItemProvider diagramAdapter;

    public Adapter getDiagramAdapter() {
        if (diagramAdapter == null) {
            diagramAdapter = new SCDLDiagramItemProvider(this);
        }
        return diagramAdapter;
    }

    protected SCDLShapeItemProvider shapeAdapter;

    public Adapter getShapeAdapter() {
        if (shapeAdapter == null) {
            shapeAdapter = new SCDLShapeItemProvider(this);
        }
        return shapeAdapter;
    }

    protected LabelItemProvider labelAdapter;

    public Adapter getLabelAdapter() {
        if (labelAdapter == null) {
            // labelAdapter is a plain LabelItemProvider; keyword labels get their own
            // KeywordLabelItemProvider from getKeywordLabelAdapter.
            labelAdapter = new LabelItemProvider(this);
        }
        return labelAdapter;
    }

    protected SCDLIdLabelItemProvider idLabelAdapter;

    public Adapter getIdLabelAdapter() {
        if (idLabelAdapter == null) {
            idLabelAdapter = new SCDLIdLabelItemProvider(this);
        }
        return idLabelAdapter;
    }

    protected SCDLWeightLabelItemProvider weightLabelAdapter;

    public Adapter getWeightLabelAdapter() {
        if (weightLabelAdapter == null) {
            weightLabelAdapter = new SCDLWeightLabelItemProvider(this);
        }
        return weightLabelAdapter;
    }

    protected KeywordLabelItemProvider keywordLabelAdapter;

    public Adapter getKeywordLabelAdapter() {
        if (keywordLabelAdapter == null) {
            keywordLabelAdapter = new KeywordLabelItemProvider(this);
        }
        return keywordLabelAdapter;
    }

    protected SystemBoundaryItemProvider systemBoundaryAdapter;

    public Adapter getSystemBoundaryAdapter() {
        if (systemBoundaryAdapter == null) {
            systemBoundaryAdapter = new SystemBoundaryItemProvider(this);
        }
        return systemBoundaryAdapter;
    }

    protected SCDLGraphicalShapeItemProvider graphicalShapeAdapter;

    public Adapter getGraphicalShapeAdapter() {
        if (graphicalShapeAdapter == null) {
            graphicalShapeAdapter = new SCDLGraphicalShapeItemProvider(this);
        }
        return graphicalShapeAdapter;
    }

    protected SCDLDiagramElementItemProvider diagramElementAdapter;

    public Adapter getDiagramElementAdapter() {
        if (diagramElementAdapter == null) {
            diagramElementAdapter = new SCDLDiagramElementItemProvider(this);
        }
        return diagramElementAdapter;
    }

    /**
     * This returns the root adapter factory that contains this factory.
     */
    @Override
    public ComposeableAdapterFactory getRootAdapterFactory() {
        // With no parent this factory is its own root; otherwise the parent's root is returned.
        return parentAdapterFactory == null ? this : parentAdapterFactory.getRootAdapterFactory();
    }

    /**
     * This sets the composed adapter factory that contains this factory.
     */
    public void setParentAdapterFactory(ComposedAdapterFactory parentAdapterFactory) {
        // Until this is set, getRootAdapterFactory returns this factory and fireNotifyChanged
        // reaches local listeners only.
        this.parentAdapterFactory = parentAdapterFactory;
    }

    @Override
    public boolean isFactoryForType(Object type) {
        // The base factory's own types are accepted as well, so this check is at least as broad as
        // super's.
        return factoryTypes.contains(type) || super.isFactoryForType(type);
    }

    /**
     * This implementation substitutes the factory itself as the key for the adapter.
     */
    @Override
    public Adapter adapt(Notifier notifier, Object type) {
        // The requested type is replaced by the factory itself, so the base lookup sees the same
        // key for every type requested on a notifier.
        return super.adapt(notifier, this);
    }

    @Override
    public Object adapt(Object object, Object type) {
        // Unsupported types give null. For a Class type the adapter must also be an instance of
        // that class, so a provider lacking the interface yields null; other kinds of type key
        // return the adapter unchecked.
        if (isFactoryForType(type)) {
            Object adapter = super.adapt(object, type);
            if (!(type instanceof Class<?>) || ((Class<?>) type).isInstance(adapter)) {
                return adapter;
            }
        }

        return null;
    }

    @Override
    public void addListener(INotifyChangedListener notifyChangedListener) {
        // Listeners are held by the ChangeNotifier field, which fireNotifyChanged also uses.
        changeNotifier.addListener(notifyChangedListener);
    }

    @Override
    public void removeListener(INotifyChangedListener notifyChangedListener) {
        changeNotifier.removeListener(notifyChangedListener);
    }

    @Override
    public void fireNotifyChanged(Notification notification) {
        // Local listeners are told first, then the notification is passed to the parent, if there
        // is one, so that listeners on the composed factory also see it.
        changeNotifier.fireNotifyChanged(notification);

        if (parentAdapterFactory != null) {
            parentAdapterFactory.fireNotifyChanged(notification);
        }
    }

    /**
     * This disposes all of the item providers created by this factory.
     */
    public void dispose() {
        // Only providers whose getter has run are non-null; the null checks skip the rest.
        if (edgeAdapter != null) {
            edgeAdapter.dispose();
        }
        if (diagramAdapter != null) {
            diagramAdapter.dispose();
        }
        if (shapeAdapter != null) {
            shapeAdapter.dispose();
        }
        if (labelAdapter != null) {
            labelAdapter.dispose();
        }
        if (idLabelAdapter != null) {
            idLabelAdapter.dispose();
        }
        if (weightLabelAdapter != null) {
            weightLabelAdapter.dispose();
        }
        if (keywordLabelAdapter != null) {
            keywordLabelAdapter.dispose();
        }
        if (systemBoundaryAdapter != null) {
            systemBoundaryAdapter.dispose();
        }
        if (graphicalShapeAdapter != null) {
            graphicalShapeAdapter.dispose();
        }
        if (diagramElementAdapter != null) {
            diagramElementAdapter.dispose();
        }
        if (sortingItemProvider != null) {
            sortingItemProvider.dispose();
        }
    }

}
