// Stand-in for androidx.navigation:navigation-ui's NavigationUI (the registry does not serve
// navigation-ui): ties a bottom navigation bar to a NavController. Tapping an item navigates to the
// destination whose id is the item's id (single top, the back stack popped to the graph's start,
// state saved and restored), and each destination change checks the item whose id is the
// destination or one of its parent graphs.
package androidx.navigation.ui;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.NavOptions;

import com.google.android.material.navigation.NavigationBarView;

public final class NavigationUI {

    private NavigationUI() {
    }

    public static void setupWithNavController(@NonNull NavigationBarView navigationBarView,
            @NonNull NavController navController) {
        navigationBarView.setOnItemSelectedListener(item -> onNavDestinationSelected(item, navController));
        navController.addOnDestinationChangedListener((controller, destination, arguments) -> {
            Menu menu = navigationBarView.getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                if (matchDestination(destination, item.getItemId())) {
                    item.setChecked(true);
                }
            }
        });
    }

    static boolean onNavDestinationSelected(@NonNull MenuItem item, @NonNull NavController navController) {
        NavOptions.Builder builder = new NavOptions.Builder().setLaunchSingleTop(true).setRestoreState(true);
        NavGraph graph = navController.getGraph();
        builder.setPopUpTo(graph.getStartDestinationId(), false, true);
        try {
            navController.navigate(item.getItemId(), null, builder.build());
        } catch (IllegalArgumentException e) {
            return false;
        }
        NavDestination current = navController.getCurrentDestination();
        return current != null && matchDestination(current, item.getItemId());
    }

    static boolean matchDestination(@NonNull NavDestination destination, int destId) {
        NavDestination current = destination;
        while (current != null) {
            if (current.getId() == destId) {
                return true;
            }
            current = current.getParent();
        }
        return false;
    }
}
